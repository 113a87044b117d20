/*
 * Carries the download screen's seven string arguments; fromBundle reads each one from a
 * navigation Bundle under a key equal to its field name.
 */
package app.melody.listeners;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * The download screen's arguments, as the deep link gives them under these keys.
 */
public final class DownloadArgs implements NavArgs {

    public final String musicId;
    public final String title;
    public final String artist;
    public final String album;
    public final String imageUrl;
    public final String genre;
    public final String fileName;

    public DownloadArgs(
        String musicId,
        String title,
        String artist,
        String album,
        String imageUrl,
        String genre,
        String fileName
    ) {
        this.musicId = musicId;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.imageUrl = imageUrl;
        this.genre = genre;
        this.fileName = fileName;
    }

    /**
     * Each value comes from getString, so a key the Bundle lacks, or holds under a non-string
     * type, leaves that field null. The constructor then takes all seven values in field order.
     */
    public static DownloadArgs fromBundle(Bundle bundle) {
        return new DownloadArgs(
            bundle.getString("musicId"),
            bundle.getString("title"),
            bundle.getString("artist"),
            bundle.getString("album"),
            bundle.getString("imageUrl"),
            bundle.getString("genre"),
            bundle.getString("fileName")
        );
    }
}

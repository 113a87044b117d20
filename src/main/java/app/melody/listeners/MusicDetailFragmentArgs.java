package app.melody.listeners;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * The detail screen's argument: the id of the music to show, under the key "musicId".
 */
public final class MusicDetailFragmentArgs implements NavArgs {

    public final int songId;

    public MusicDetailFragmentArgs(int songId) {
        this.songId = songId;
    }

    public static MusicDetailFragmentArgs fromBundle(Bundle bundle) {
        return new MusicDetailFragmentArgs(bundle.getInt("musicId"));
    }
}

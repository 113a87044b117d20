/*
 * Click handler for the detail screen with two jobs chosen by action. Action 0 writes the item's
 * content URI as the default notification sound after the write-settings check and posts the
 * outcome to the view model's notification LiveData. Any other action drives the repository's
 * MusicPlayer: it stops a different track that is playing, makes sure a MediaPlayer exists, loads
 * the URI and starts asynchronous preparation. Along the way it publishes PREPARING or FAILED to
 * the player's state LiveData. What happens once preparation or playback ends is left to the
 * PreparedListener and CompletionListener attached here.
 */
package app.melody.listeners;

import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import java.io.IOException;
import java.util.Objects;

import app.music.model.Music;
import viewmodel.MusicDetailViewModel;
import player.MusicPlayer;
import player.PlaybackState;
import player.PlaybackStatus;
import player.PreparedListener;
import player.CompletionListener;

import jp.alvono.android.melody.MusicDetailFragment;

/**
 * Sets the music as the default notification sound (action 0) or plays
 * a preview of it (any other action).
 */
public final class RingtonePlayClickListener implements View.OnClickListener {

    /**
     * Selects the job: 0 sets the notification sound, and every other value plays the preview.
     */
    public final int action;
    public final MusicDetailFragment fragment;
    public final Music music;

    public RingtonePlayClickListener(
        MusicDetailFragment fragment,
        Music music,
        int action
    ) {
        this.action = action;
        this.fragment = fragment;
        this.music = music;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:

                if (MusicDetailFragment.ensureWriteSettingsPermission(
                    fragment
                )) {
                    MusicDetailViewModel viewModel =
                        fragment.getViewModel();

                    String uri = music.contentUri;

                    // A null URI posts false because no setting can be written; if the permission
                    // check fails, nothing is posted at all.
                    if (uri != null) {
                        RingtoneManager.setActualDefaultRingtoneUri(
                            viewModel.repository.service.context,
                            RingtoneManager.TYPE_NOTIFICATION,
                            Uri.parse(uri)
                        );
                        viewModel.notification.setValue(
                            Boolean.TRUE
                        );
                    } else {
                        viewModel.notification.setValue(
                            Boolean.FALSE
                        );
                    }
                }

                break;

            default:
                MusicDetailViewModel viewModel =
                    fragment.getViewModel();

                String uri2 = music.contentUri;

                // The player wrapper holds the MediaPlayer, a currentUrl compared with this item's
                // URI, and a state LiveData that observers on the detail screen share.
                MusicPlayer feed = viewModel.repository.player;

                // Stop a different track that is still playing
                if (!Objects.equals(
                    feed.currentUrl,
                    uri2
                ) && Objects.equals(
                    feed.state.getValue(),
                    PlaybackState.PLAYING
                )) {
                    feed.stop();
                }

                // A MediaPlayer is created only when none exists, so the same instance is reused
                // across taps.
                if (feed.mediaPlayer == null) {
                    feed.mediaPlayer =
                        new MediaPlayer();
                }

                if (uri2 != null) {
                    Object unit2;

                    try {
                        MediaPlayer player =
                            feed.mediaPlayer;

                        // unit2 records that the try ran with a player, and each catch sets it to
                        // Unit; after the block it is non-null whenever a player existed or an
                        // exception was caught.
                        unit2 = player;

                        if (player != null) {

                            // A player that is already playing is left untouched, so a tap during
                            // playback of the same URI starts nothing new.
                            if (!player.isPlaying()) {

                                // PREPARING is posted before setDataSource, so observers see it
                                // even if a later step throws and replaces it with FAILED.
                                feed.state.setValue(
                                    PlaybackState.PREPARING
                                );
                                player.setDataSource(
                                    feed.context,
                                    Uri.parse(uri2)
                                );

                                player.setOnPreparedListener(
                                    new PreparedListener(
                                        feed,
                                        uri2
                                    )
                                );

                                player.setOnCompletionListener(
                                    new CompletionListener(
                                        feed
                                    )
                                );

                                // prepareAsync returns at once; the prepared listener, given the
                                // player wrapper and the URI, runs when loading ends.
                                player.prepareAsync();
                            }
                        }

                    } catch (IllegalArgumentException e) {
                        // Each failure posts FAILED with the exception message.
                        // IllegalArgumentException and IOException come from setDataSource, and
                        // IllegalStateException comes when the MediaPlayer's state does not accept
                        // these calls.
                        feed.state.setValue(
                            new PlaybackState(
                                PlaybackStatus.FAILED,
                                e.getMessage()
                            )
                        );
                        unit2 =
                            kotlin.Unit.INSTANCE;
                    } catch (IllegalStateException e2) {
                        feed.state.setValue(
                            new PlaybackState(
                                PlaybackStatus.FAILED,
                                e2.getMessage()
                            )
                        );
                        unit2 =
                            kotlin.Unit.INSTANCE;
                    } catch (IOException e3) {
                        feed.state.setValue(
                            new PlaybackState(
                                PlaybackStatus.FAILED,
                                e3.getMessage()
                            )
                        );
                        unit2 =
                            kotlin.Unit.INSTANCE;
                    }

                    // Returning here skips the uri null failure below, which is reached when the
                    // URI is null or no player was found.
                    if (unit2 != null) {
                        return;
                    }
                }

                // Example: an item whose contentUri is null skips the try entirely and ends here
                // with status FAILED and the message uri null.
                feed.state.setValue(
                    new PlaybackState(
                        PlaybackStatus.FAILED,
                        "uri null"
                    )
                );

                break;

        }
    }
}

package app.melody.listeners;

import android.widget.Toast;

import player.PlaybackState;
import player.PlaybackStatus;

import app.ui.binding.HeaderBinding;

import jp.alvono.android.melody.MusicDetailFragment;

/**
 * Shows an error and stops playback when playback fails, then passes
 * the state on to the binding.
 */
public final class PlaybackStateObserver implements T2.l_2 {

    public final MusicDetailFragment fragment;
    public final HeaderBinding model;

    public PlaybackStateObserver(
        MusicDetailFragment fragment, HeaderBinding model
    ) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public final Object j(Object value) {
        PlaybackState state = (PlaybackState) value;
        // A failed state shows a short message and stops the cache player. The state still reaches
        // the binding below, so the header shows the failure too.
        if (state.status == PlaybackStatus.FAILED) {
            Toast.makeText(
                    fragment.h(),
                    2131886234,
                    Toast.LENGTH_SHORT
                )
                .show();

            fragment.getViewModel().repository.cache.stop();
        }

        model.player.setPlaybackState(state);

        return H2.r_2.a;
    }
}

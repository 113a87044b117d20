package app.melody.listeners;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import player.PlaybackState;
import player.PlaybackStatus;

import app.ui.binding.HeaderBinding;

import jp.alvono.android.melody.MusicDetailFragment;
import jp.alvono.android.melody.R;

/**
 * Shows an error and stops playback when playback fails, then passes
 * the state on to the binding.
 */
public final class PlaybackStateObserver implements Observer<Object> {

    public final MusicDetailFragment fragment;
    public final HeaderBinding binding;

    public PlaybackStateObserver(
        MusicDetailFragment fragment, HeaderBinding binding
    ) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onChanged(Object value) {
        PlaybackState state = (PlaybackState) value;
        // A failed state shows a short message and stops the player. The state still reaches
        // the binding below, so the header shows the failure too.
        if (state.status == PlaybackStatus.FAILED) {
            Toast.makeText(
                    fragment.requireContext(),
                    R.string.playback_failed,
                    Toast.LENGTH_SHORT
                )
                .show();

            fragment.getViewModel().repository.player.stop();
        }

        binding.imageRow.setItem(state);

    }
}

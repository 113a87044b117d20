/*
 * Click handler that either stops the detail screen's player or navigates from the list to a
 * detail screen. The action decides how target is cast: to MusicDetailFragment for 0 and to a
 * MusicAdapter.MusicViewHolder otherwise.
 */
package app.melody.listeners;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import android.os.Bundle;
import android.view.View;

import java.util.Objects;

import app.music.model.Music;
import app.music.ui.MusicAdapter;

import jp.alvono.android.melody.MusicDetailFragment;
import jp.alvono.android.melody.R;

/**
 * Stops the preview (action 0) or opens the detail screen of the clicked
 * music (any other action).
 */
public final class MusicClickListener implements View.OnClickListener {

    public final int action;

    /**
     * Its type must match action, or the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public MusicClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {

            case 0:
                    ((MusicDetailFragment) target)
                    .getViewModel()
                    .repository
                    .player
                    .stop();
                    break;

            default:
                MusicAdapter.MusicViewHolder holder =
                    (MusicAdapter.MusicViewHolder) target;

                // The item currently bound to the row; a row with no item, or an item without an
                // id, ignores the click.
                Music music = holder.binding.item;

                if (music != null) {
                    Number id = music.id;

                    if (id != null) {
                        int musicId = id.intValue();
                        Objects.requireNonNull(view);
                        NavController controller =
                            Navigation.findNavController(view);

                        Bundle args = new Bundle();
                        // The id is passed under the key musicId after narrowing the Number with
                        // intValue; for example, 42L becomes 42.
                        args.putInt("musicId", musicId);

                        controller.navigate(
                            R.id.action_music_list_to_music_detail,
                            args
                        );
                    }
                }
                break;
        }
    }
}

/*
 * Shared LiveData observer whose kind picks the casts applied to target and value. Kinds 0 and 1
 * treat target as a MusicDetailFragment and value as a Boolean outcome, and show a short toast
 * with ringtone or alarm wording. Any other kind treats target as a MusicAdapter and value as a
 * list of Music.
 */
package app.melody.listeners;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import java.util.List;

import app.music.model.Music;
import app.music.ui.MusicAdapter;

import jp.alvono.android.melody.MusicDetailFragment;
import jp.alvono.android.melody.R;

/**
 * Shows the result of setting a sound (kinds 0 and 1) or submits a new
 * list to a music adapter (any other kind).
 */
public final class FragmentResultFunction implements Observer<Object> {

    public final int kind;
    public final Object target;

    public FragmentResultFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                // The value must be a non-null Boolean, since unboxing null throws
                // NullPointerException; requireContext throws if the fragment is detached.
                boolean success = ((Boolean) value).booleanValue();

                int messageId = success
                    ? R.string.ringtone_set
                    : R.string.ringtone_failed;

                Toast.makeText(
                    ((MusicDetailFragment) target).requireContext(),
                    messageId,
                    Toast.LENGTH_SHORT
                ).show();

                return;
            }

            case 1:
                // Same flow as kind 0, using the alarm strings instead of the ringtone strings.
                boolean success2 = ((Boolean) value).booleanValue();

                int messageId = success2
                    ? R.string.alarm_set
                    : R.string.alarm_failed;

                Toast.makeText(
                    ((MusicDetailFragment) target).requireContext(),
                    messageId,
                    Toast.LENGTH_SHORT
                ).show();

                return;

            default:
                // Submits the new list to the adapter's list differ
                MusicAdapter adapter =
                    (MusicAdapter) target;

                // Only the List part of this cast is checked at run time; the element type is not.
                @SuppressWarnings("unchecked")
                final List<Music> musicList =
                    (List<Music>) value;

                adapter.submitList(musicList);

                return;
        }
    }
}

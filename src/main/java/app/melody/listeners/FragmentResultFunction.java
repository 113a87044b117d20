package app.melody.listeners;

import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import app.music.model.Music;
import app.music.ui.MusicAdapter;

import jp.alvono.android.melody.MusicDetailFragment;

/**
 * Shows the result of setting a sound (kinds 0 and 1) or submits a new
 * list to a music adapter (any other kind).
 */
public final class FragmentResultFunction implements T2.l_2 {

    public final int kind;
    public final Object target;

    public FragmentResultFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object j(Object value) {
        // Kinds 0 and 1 need a non-null Boolean value and a MusicDetailFragment target, since
        // unboxing a null value throws.
        switch (kind) {
            case 0: {
                boolean success = ((Boolean) value).booleanValue();

                int messageId = success
                    ? 2131886240
                    : 2131886239;

                Toast.makeText(
                    ((MusicDetailFragment) target).h(),
                    messageId,
                    Toast.LENGTH_SHORT
                ).show();

                return H2.r_2.a;
            }

            case 1:
                boolean success2 = ((Boolean) value).booleanValue();

                int messageId = success2
                    ? 2131886236
                    : 2131886235;

                Toast.makeText(
                    ((MusicDetailFragment) target).h(),
                    messageId,
                    Toast.LENGTH_SHORT
                ).show();

                return H2.r_2.a;

            default:
                // Submits the new list to the adapter's list differ
                MusicAdapter adapterHolder =
                    (MusicAdapter) target;

                @SuppressWarnings("unchecked")
                final List<Music> musicList =
                    (List<Music>) value;

                androidx.recyclerview.widget.e_2 differ = adapterHolder.c;
                // The generation goes up on every submit, even an identical one, before any branch
                // runs. A background diff started earlier therefore carries an older number than
                // the current one.
                int generation = ++differ.g;
                List previous = differ.e;

                // This compares identity only. Resubmitting the same list instance, even after
                // changing its contents, updates nothing.
                if (musicList != previous) {
                    List previousReadOnly = differ.f;
                    androidx.recyclerview.widget.b_2 callback = differ.a;

                    if (musicList == null) {
                        // When the new list is null, the callback gets b(0, size) with the old
                        // size, so 12 old items give b(0, 12). The read-only view becomes an empty
                        // list.
                        int size = previous.size();
                        differ.e = null;
                        differ.f = Collections.emptyList();
                        callback.b(0, size);
                        // The old read-only list is passed on here, not the new one.
                        differ.a(previousReadOnly);
                    } else if (previous == null) {
                        // When there is no previous list, the new list is stored directly and
                        // wrapped read-only. The callback then gets a(0, size) with the new size.
                        differ.e = musicList;
                        differ.f = Collections.unmodifiableList(musicList);
                        callback.a(0, musicList.size());
                        differ.a(previousReadOnly);
                    } else {
                        // Both lists are present: compute the difference in the background
                        differ.b.a.execute(
                            new androidx.recyclerview.widget.d_2(
                                differ,
                                previous,
                                musicList,
                                generation
                            )
                        );
                    }
                }

                return H2.r_2.a;
        }
    }
}

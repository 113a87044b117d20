/*
 * Click handler for two sort buttons on the list screen. Action 0 flips titleAscending and sorts
 * with a TitleComparator, while any other action flips sortAscending and sorts with
 * SortComparator(0). Each direction flag lives in the list view model, so switching between kinds
 * keeps each kind's last direction and leaves altSortAscending untouched. Both branches sort the
 * LiveData's current list in place, redraw the adapter and restyle the menu.
 */
package app.melody.listeners;

import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.music.model.Music;
import app.music.sort.SortComparator;
import app.music.sort.TitleComparator;
import app.ui.binding.TripleRowAltBinding;
import app.music.ui.MusicAdapter;

import jp.alvono.android.melody.MusicListFragment;

/**
 * Toggles the sort order of the music list and re-sorts it: by title
 * (action 0) or with sort mode 0 (any other action).
 */
public final class SortToggleClickListener implements View.OnClickListener {

    /**
     * Picks the branch: 0 for title sorting, and every other value for sort mode 0.
     */
    public final int action;
    public final MusicListFragment fragment;
    public final MusicAdapter adapter;
    public final TripleRowAltBinding menu;

    public SortToggleClickListener(
        MusicListFragment fragment,
        MusicAdapter adapter,
        TripleRowAltBinding menu,
        int action
    ) {
        this.action = action;
        this.fragment = fragment;
        this.adapter = adapter;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {

            case 0:

                List<Music> music =
                    fragment.getViewModel().items.getValue();

                // A null list leaves titleAscending unchanged and redraws nothing.
                if (music != null) {

                    fragment.getViewModel().titleAscending =
                            !fragment.getViewModel().titleAscending;

                    boolean ascending =
                            fragment.getViewModel().titleAscending;

                    // A fresh comparator is built on each tap, and its direction comes only from
                    // the flag just flipped.
                    TitleComparator comparator =
                        new TitleComparator();

                    comparator.ascending =
                        ascending;

                    // Collections.sort is stable, so items that compare equal keep their previous
                    // relative order.
                    Collections.sort(
                        music,
                        comparator
                    );

                    // No new list is handed to the adapter, so it must be notified of the in-place
                    // reorder.
                    adapter.notifyDataSetChanged();

                    TripleRowAltBinding menu =
                            this.menu;

                    Objects.requireNonNull(menu);

                    Objects.requireNonNull(view);

                    fragment.applyBackgrounds(
                        menu,
                        view
                    );

                }

                break;

            default:

                List<Music> music2 =
                        fragment.getViewModel().items.getValue();

                // Same steps as the title branch, using the sortAscending flag; for example, true
                // flips to false and this tap sorts descending.
                if (music2 != null) {

                    fragment.getViewModel().sortAscending =
                            !fragment.getViewModel().sortAscending;

                    boolean ascending2 =
                            fragment.getViewModel().sortAscending;

                    SortComparator comparator2 =
                            new SortComparator(0);

                    comparator2.ascending =
                            ascending2;

                    Collections.sort(
                        music2,
                        comparator2
                    );

                    adapter.notifyDataSetChanged();

                    TripleRowAltBinding menu2 =
                            this.menu;

                    // Throws NullPointerException if the menu binding or the clicked view is null.
                    Objects.requireNonNull(menu2);

                    Objects.requireNonNull(view);

                    fragment.applyBackgrounds(
                        menu2,
                        view
                    );
                }

                break;
        }
    }
}

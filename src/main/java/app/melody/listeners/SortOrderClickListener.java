/*
 * Click handler on the list screen's sort menu. It flips the view model's altSortAscending flag
 * and sorts the current items in place with SortComparator(1) in that direction. It then has the
 * adapter redraw every row and lets the fragment restyle the menu and the clicked view.
 */
package app.melody.listeners;

import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.music.model.Music;
import app.music.sort.SortComparator;
import app.ui.binding.TripleRowAltBinding;
import app.music.ui.MusicAdapter;

import jp.alvono.android.melody.MusicListFragment;

/**
 * Toggles the sort order of the music list and re-sorts it with sort mode 1.
 */
public final class SortOrderClickListener implements View.OnClickListener {

    public final MusicListFragment fragment;
    public final MusicAdapter adapter;
    public final TripleRowAltBinding menu;

    public SortOrderClickListener(
        MusicListFragment fragment,
        MusicAdapter adapter,
        TripleRowAltBinding menu
    ) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {

        List<Music> music =
            fragment.getViewModel().items.getValue();

        // With no items yet, the flag is not flipped, so the next tap on a loaded list still
        // starts from the stored direction.
        if (music != null) {

            // Example: false becomes true, so this tap sorts ascending and the next tap sorts
            // descending.
            fragment.getViewModel().altSortAscending =
                    !fragment.getViewModel().altSortAscending;

            boolean ascending =
                    fragment.getViewModel().altSortAscending;

            SortComparator comparator =
                new SortComparator(1);

            comparator.ascending =
                ascending;

            Collections.sort(
                music,
                comparator
            );
            
            // The list is reordered in place and no new list is submitted, so the adapter is told
            // that every row may have changed.
            adapter.notifyDataSetChanged();

            TripleRowAltBinding menu =
                    this.menu;

            // These checks throw NullPointerException before applyBackgrounds runs if the menu
            // binding or the view is null.
            Objects.requireNonNull(menu);

            Objects.requireNonNull(view);

            fragment.applyBackgrounds(
                menu,
                view
            );

        }
    }
}

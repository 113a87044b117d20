/*
 * Dialog button handler that ends the activity hosting the download fragment, whichever button was
 * pressed.
 */
package app.melody.listeners;

import android.content.DialogInterface;

import jp.alvono.android.melody.MusicDownloadFragment;

/**
 * Closes the activity hosting the download screen.
 */
public final class DownloadDialogClickListener implements DialogInterface.OnClickListener {

    public final MusicDownloadFragment fragment;

    public DownloadDialogClickListener(MusicDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached, so
        // the dialog must be answered while it still is.
        fragment.requireActivity().finish();
    }
}

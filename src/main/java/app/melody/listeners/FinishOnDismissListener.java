/*
 * Dismiss handler that finishes MainActivity; it runs for every dismissal, whether from a button,
 * the back key or a cancel, so closing the dialog leaves the activity.
 */
package app.melody.listeners;

import android.content.DialogInterface;

import jp.alvono.android.melody.MainActivity;

/**
 * Finishes the activity when the dialog is dismissed.
 */
public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    public final MainActivity activity;

    public FinishOnDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}

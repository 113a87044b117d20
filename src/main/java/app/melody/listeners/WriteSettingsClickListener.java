/*
 * Dialog button handler that opens the system screen for letting this app modify system settings.
 * The screen is addressed to the app through a package: URI built from its package name.
 */
package app.melody.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

/**
 * Opens the system screen where the app can be allowed to modify system settings.
 */
public final class WriteSettingsClickListener implements DialogInterface.OnClickListener {

    public final FragmentActivity activity;

    public WriteSettingsClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Started for a result with request code 1000, which the activity's result handling
        // receives when the user returns.
        activity.startActivityForResult(
            new Intent(
                    Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())
            ),
            1000
        );
    }
}

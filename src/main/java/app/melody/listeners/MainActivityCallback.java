/*
 * Destination listener that calls MainActivity.setupToolbar on every navigation change, ignoring
 * the controller, destination and arguments, so the toolbar is rebuilt from the activity's own
 * state each time.
 */
package app.melody.listeners;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import jp.alvono.android.melody.MainActivity;

/**
 * Refreshes the activity's toolbar whenever the navigation callback fires.
 */
public final class MainActivityCallback implements NavController.OnDestinationChangedListener {

    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        activity.setupToolbar();
    }
}

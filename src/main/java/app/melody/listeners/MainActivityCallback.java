package app.melody.listeners;

import jp.alvono.android.melody.MainActivity;

/**
 * Refreshes the activity's toolbar whenever the navigation callback fires.
 */
public final class MainActivityCallback implements k0.j_2.b_2 {

    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on every destination change. The controller and destination are ignored; only the
     * toolbar is rebuilt.
     */
    @Override
    public final void a(k0.j_2 controller, k0.p_2 destination) {
        activity.setupToolbar();
    }
}

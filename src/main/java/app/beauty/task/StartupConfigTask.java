package app.beauty.task;

import android.content.Context;

import app.hardware.HardwareSwitchAdapter;

/**
 * Fetches the online hardware switches at startup; the adapter keeps the last ones it got.
 */
public class StartupConfigTask {
    /** The app's id on the configuration server, the one the web view is given too. */
    private static final int SOFT_ID = 104;

    public void run(Context context) {
        HardwareSwitchAdapter.getInstance().init(SOFT_ID, false, context);
    }
}

package com.renvozo.library.account.activity;

import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The base of the account SDK's screens.
 */
public class BaseAccountSdkActivity extends AppCompatActivity {

    private static final long RAPID_CLICK_INTERVAL_MS = 500;
    private static long lastClickTime;

    /** True when this click follows the previous one within half a second; such clicks are ignored. */
    public static synchronized boolean isRapidClick() {
        long now = SystemClock.elapsedRealtime();
        boolean rapid = now - lastClickTime < RAPID_CLICK_INTERVAL_MS;
        lastClickTime = now;
        return rapid;
    }

    /** Shows the message in a short toast in the middle of the screen. */
    public void showCenteredToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showResToast(int resId) {
        showCenteredToast(getString(resId));
    }
}

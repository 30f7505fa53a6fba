/*
 * Shows the beta tips layout as a full-screen dialog that closes when the cancel view is tapped,
 * and records through ActivityTracker that the tips were shown.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import app.beauty.pref.ActivityTracker;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.fullScreenAppCompatTranset);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_beta_tips);
        // dismiss() on the cancel view is the only click handler this class sets.
        findViewById(R.id.ptv_cancel).setOnClickListener(v->dismiss());
    }

    @Override
    public void show() {
        // The flag is written after super.show(), so it is recorded only once the display call has
        // returned.
        super.show();
        // Remember that the beta tips have been shown
        ActivityTracker.setBetaTipsShown(getContext(), true);
    }
}

/*
 * Builds an update prompt from an AppUpdateInfo and sends the user to the store page of the
 * package it names. When compulsory equals 1, the dialog cannot be cancelled, has no cancel button
 * and stays open after OK.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Asks to update to the version that the app config names and opens its store page; a
 * compulsory update cannot be dismissed.
 */
public class UpdateApp {
    private final Activity activity;
    private final AppUpdateInfo info;

    public UpdateApp(Activity activity, AppUpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        StringBuilder message = new StringBuilder();
        // Empty or null about lines are skipped, and the trailing newline is trimmed below; for
        // example "Fixes", "" and "Faster" give "Fixes\nFaster".
        for (String line : new String[]{info.getAbout1(), info.getAbout2(), info.getAbout3()}) {
            if (!TextUtils.isEmpty(line)) {
                message.append(line).append('\n');
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(info.getVersion())
                .setMessage(message.toString().trim())
                .setCancelable(info.getCompulsory() != 1)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openStore());
        if (info.getCompulsory() != 1) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        AlertDialog dialog = builder.show();
        if (info.getCompulsory() == 1) {
            // Replacing the button's listener after show keeps a compulsory dialog open when OK is
            // tapped, since the builder's listener would dismiss it.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> openStore());
        }
    }

    private void openStore() {
        String pkg = TextUtils.isEmpty(info.getPkg_name()) ? activity.getPackageName() : info.getPkg_name();
        try {
            // The market link for the store app is tried first; if no app handles it, the same
            // package opens on the web page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}

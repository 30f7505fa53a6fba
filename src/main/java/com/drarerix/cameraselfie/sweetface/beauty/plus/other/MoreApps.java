/*
 * Reads the promoted apps from GetDataAppConfig.appMoreInfoArray, shows their names in a dialog,
 * and opens the store page for the app picked. When closeAfter is set, the activity is finished in
 * every case: right away if there is nothing to show, otherwise when the dialog closes.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * Lists the other apps that the app config promotes and opens the store page of the one chosen.
 * With closeAfter set, the activity finishes when the list closes.
 */
public class MoreApps {

    public static void showMoreApp(Activity activity, boolean closeAfter) {
        List<AppMoreInfo> apps = GetDataAppConfig.appMoreInfoArray;
        // The early exit still honours closeAfter, so a caller asking to close never stays open
        // just because the list is missing.
        if (activity.isFinishing() || apps == null || apps.isEmpty()) {
            if (closeAfter) {
                activity.finish();
            }
            return;
        }
        String[] names = new String[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apps.get(i).getApp_name();
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(names, (d, which) -> openStore(activity, apps.get(which).getPkg_name()))
                .create();
        if (closeAfter) {
            // Tapping an item also closes the dialog, so the store opens and the activity then
            // finishes.
            dialog.setOnDismissListener(d -> activity.finish());
        }
        dialog.show();
    }

    static void openStore(Activity activity, String pkg) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}

/*
 * Shows a single-choice list built from parallel arrays of codes and string resources, and hands
 * back the tapped item's code and label.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.drarerix.came.widget.wheelview.WheelDatePicker;

/**
 * A list of profile values with their codes; the chosen code and its name go to the callback.
 */
final class ChoiceDialog {

    static void show(Activity activity, int selected, int[] codes, int[] names, WheelDatePicker.InfoTypeCallback callback) {
        String[] labels = new String[names.length];
        // Stays -1, meaning no item is pre-checked, when selected matches no code, for example a
        // gender of 0; codes must be at least as long as names.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            labels[i] = activity.getString(names[i]);
            if (codes[i] == selected) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    dialog.dismiss();
                    callback.handle(codes[which], labels[which]);
                })
                .show();
    }
}

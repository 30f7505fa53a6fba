/*
 * Shows the six tone names as a single-choice list and hands the picked code and its label to the
 * callback.
 */
package com.drarerix.came.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.drarerix.came.widget.wheelview.WheelDatePicker;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Picks the skin tone of the profile: codes 1 (fair) to 6 (dark); the current one is checked.
 */
public class SkinToneDialog {

    private static final int[] NAMES = {R.string.skin_fair, R.string.skin_light, R.string.skin_medium,
            R.string.skin_olive, R.string.skin_brown, R.string.skin_dark};

    public static void show(Activity activity, int skinTone, WheelDatePicker.InfoTypeCallback callback) {
        String[] labels = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            labels[i] = activity.getString(NAMES[i]);
        }
        // Codes are 1-based and rows are 0-based: skinTone 3 checks the third row, and a tap on
        // row 4 reports code 5. A skinTone of 0 gives index -1, so no row is checked.
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels, skinTone - 1, (dialog, which) -> {
                    dialog.dismiss();
                    // The dialog is dismissed before the callback runs.
                    callback.handle(which + 1, labels[which]);
                })
                .show();
    }
}

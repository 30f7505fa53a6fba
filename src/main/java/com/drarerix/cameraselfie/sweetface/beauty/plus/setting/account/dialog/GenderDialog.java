/*
 * Opens ChoiceDialog with gender codes 1, 2 and 9, paired in order with the male, female and
 * keep-secret labels; the current gender pre-checks its item, and 0 checks none.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.dialog;

import android.app.Activity;

import com.drarerix.came.widget.wheelview.WheelDatePicker;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Gender picker of the profile: 1 male, 2 female, 9 kept secret.
 */
public class GenderDialog {

    public static void show(Activity activity, int gender, WheelDatePicker.InfoTypeCallback callback) {
        ChoiceDialog.show(activity, gender, new int[]{1, 2, 9},
                new int[]{R.string.male, R.string.female, R.string.keep_secret}, callback);
    }
}

/*
 * Opens ChoiceDialog with race codes 1, 2, 3 and 9, paired in order with the white, asian, black
 * and do-not-reveal labels; the current race pre-checks its item, and any other value checks none.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.dialog;

import android.app.Activity;

import com.drarerix.came.widget.wheelview.WheelDatePicker;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Race picker of the profile: 1 white, 2 asian, 3 black, 9 not revealed.
 */
public class RaceDialog {

    public static void show(Activity activity, int race, WheelDatePicker.InfoTypeCallback callback) {
        ChoiceDialog.show(activity, race, new int[]{1, 2, 3, 9},
                new int[]{R.string.white_race, R.string.asian_race, R.string.black_race, R.string.do_not_reveal}, callback);
    }
}

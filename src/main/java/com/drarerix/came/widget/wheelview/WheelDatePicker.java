package com.drarerix.came.widget.wheelview;

import android.app.Activity;

import com.renvozo.library.account.widget.datepicker.DatePickerHelper;

/**
 * The wheel date picker of the profile and AR screens (months 1 to 12), shown by DatePickerHelper,
 * and the callback of the profile's single-choice pickers.
 */
public class WheelDatePicker {

    public interface OnDateSetListener extends DatePickerHelper.OnDateSetListener {
    }

    /** A choice was made: its code and its label. */
    public interface InfoTypeCallback {
        void handle(int code, String name);
    }

    public static void show(Activity activity, int year, int month, int day, DatePickerHelper.OnDateSetListener listener) {
        DatePickerHelper.showDatePicker(activity, year, month, day, listener);
    }

    public static void showDatePicker(Activity activity, int year, int month, int day, DatePickerHelper.OnDateSetListener listener) {
        show(activity, year, month, day, listener);
    }
}

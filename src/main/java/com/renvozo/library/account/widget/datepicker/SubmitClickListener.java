/*
 * Reports the date picked on the three wheels to the callback, then closes the dialog.
 */
package com.renvozo.library.account.widget.datepicker;

import android.app.Dialog;
import android.view.View;

import com.renvozo.library.account.widget.date.wheel.AccountSdkWheelView;

final class SubmitClickListener implements View.OnClickListener {
    final DatePickerHelper.OnDateSetListener callback;
    final AccountSdkWheelView yearWheel;
    final AccountSdkWheelView monthWheel;
    final AccountSdkWheelView dayWheel;
    final Dialog dialog;

    SubmitClickListener(DatePickerHelper.OnDateSetListener callback, AccountSdkWheelView yearWheel, AccountSdkWheelView monthWheel, AccountSdkWheelView dayWheel, Dialog dialog) {
        this.callback = callback;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The year is 1900 + index, through DatePickerHelper's shared fields, and the month and
        // day are index + 1. For example, indexes 95, 0 and 14 give 1995, 1 and 15. A null
        // callback throws here, and the dialog then stays open.
        callback.onDateSet(DatePickerHelper.currentYear - DatePickerHelper.yearOffset + yearWheel.getCurrentItem(), monthWheel.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1);
        // This runs after the callback returns, so the callback runs while the dialog is still
        // showing.
        dialog.dismiss();
    }
}

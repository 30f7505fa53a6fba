/*
 * Moves the given wheel back by one item with animation when clicked. DatePickerHelper attaches it
 * to the day wheel's top button.
 */
package com.renvozo.library.account.widget.datepicker;

import android.view.View;

import com.renvozo.library.account.widget.date.wheel.AccountSdkWheelView;

final class PrevDayClickListener implements View.OnClickListener {
    final AccountSdkWheelView wheel;

    PrevDayClickListener(AccountSdkWheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        wheel.setCurrentItem(wheel.getCurrentItem() - 1, true);
    }
}

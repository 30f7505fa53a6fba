/*
 * Moves the given wheel back by one item with animation when clicked. DatePickerHelper attaches it
 * to the month wheel's top button.
 */
package com.renvozo.library.account.widget.datepicker;

import android.view.View;

import com.renvozo.library.account.widget.date.wheel.AccountSdkWheelView;

final class PrevMonthClickListener implements View.OnClickListener {
    final AccountSdkWheelView wheel;

    PrevMonthClickListener(AccountSdkWheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        wheel.setCurrentItem(wheel.getCurrentItem() - 1, true);
    }
}

/*
 * Advances the year wheel by one item with animation when clicked. Since index 0 is 1900, one item
 * is one year later.
 */
package com.renvozo.library.account.widget.datepicker;

import android.view.View;

import com.renvozo.library.account.widget.date.wheel.AccountSdkWheelView;

final class NextYearClickListener implements View.OnClickListener {
    final AccountSdkWheelView wheel;

    NextYearClickListener(AccountSdkWheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        wheel.setCurrentItem(wheel.getCurrentItem() + 1, true);
    }
}

/*
 * Listens to the year, month and day wheels as one shared listener. Each time any wheel settles,
 * it recomputes the title text and trims the day range through DatePickerHelper.updateDateText.
 */
package com.renvozo.library.account.widget.datepicker;

import android.widget.TextView;

import com.renvozo.library.account.widget.date.wheel.AccountSdkWheelView;
import com.renvozo.library.account.widget.date.wheel.OnWheelScrollListener;

final class DateChangeListener implements OnWheelScrollListener {
    final AccountSdkWheelView yearWheel;
    final AccountSdkWheelView monthWheel;
    final AccountSdkWheelView dayWheel;
    final TextView dateText;

    DateChangeListener(AccountSdkWheelView yearWheel, AccountSdkWheelView monthWheel, AccountSdkWheelView dayWheel, TextView dateText) {
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.dateText = dateText;
    }

    /**
     * Nothing needs updating until the scroll settles.
     */
    @Override
    public void onScrollingStarted(AccountSdkWheelView wheel) {

    }

    @Override
    public void onScrollingFinished(AccountSdkWheelView wheel) {
        // Runs once the wheel settles, so the day wheel's adapter is rebuilt once per scroll, not
        // at each intermediate position.
        DatePickerHelper.updateDateText(yearWheel, monthWheel, dayWheel, dateText);
    }
}

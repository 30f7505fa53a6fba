/*
 * Takes a date chosen in the native picker and rejects it with a message when it lies after the
 * date held by the stored calendar. Otherwise it passes the date to the page's select-date
 * JavaScript callback as a {date:'...'} object.
 */
package com.renvozo.library.account.fragment;

import com.renvozo.library.account.R;
import com.renvozo.library.account.protocol.AccountSdkJsFunSelectDate;
import com.renvozo.library.account.widget.datepicker.DatePickerHelper;

import java.util.Calendar;

class DatePickCallback implements DatePickerHelper.OnDateSetListener {
    final Calendar calendar;
    final AccountSdkWebViewFragment fragment;

    DatePickCallback(AccountSdkWebViewFragment fragment, Calendar calendar) {
        this.fragment = fragment;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        String date = year + "-" + DatePickerHelper.formatDate(month, day, "-");
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, and MONTH counts from zero,
        // hence the +1. The two built strings are compared lexicographically.
        if (date.compareTo(this.calendar.get(1) + "-" + DatePickerHelper.formatDate(this.calendar.get(2) + 1, this.calendar.get(5), "-")) > 0) {
            this.fragment.showMessageRes(R.string.accountsdk_please_set_legal_date);
            return;
        }
        this.fragment.runScript(AccountSdkWebViewFragment.buildCallbackScript(this.fragment, AccountSdkJsFunSelectDate.callbackHandler, "{date:'" + date + "'}"));
    }
}

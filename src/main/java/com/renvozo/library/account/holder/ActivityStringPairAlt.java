/*
 * Public mutable holder for an Activity together with two strings, set in the constructor.
 */
package com.renvozo.library.account.holder;

import android.app.Activity;

public class ActivityStringPairAlt {
    public Activity activity;
    public String stringOne;
    public String stringTwo;

    public ActivityStringPairAlt(final Activity activity, final String stringOne, final String stringTwo) {
        this.activity = activity;
        this.stringOne = stringOne;
        this.stringTwo = stringTwo;
    }
}

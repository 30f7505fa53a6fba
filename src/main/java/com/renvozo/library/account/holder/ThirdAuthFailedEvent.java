package com.renvozo.library.account.holder;

import android.app.Activity;

/**
 * Posted on the event bus when the web page reports that a third-party sign-in failed.
 */
public class ThirdAuthFailedEvent {

    public final Activity activity;
    public final String type;
    public final int code;
    public final String message;

    public ThirdAuthFailedEvent(Activity activity, String type, int code, String message) {
        this.activity = activity;
        this.type = type;
        this.code = code;
        this.message = message;
    }
}

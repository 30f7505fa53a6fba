package com.renvozo.library.account.widget.date.wheel;

/**
 * Told when the user starts and stops dragging a wheel.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(AccountSdkWheelView wheel);

    void onScrollingFinished(AccountSdkWheelView wheel);
}

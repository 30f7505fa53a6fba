package com.drarerix.came.billing.activity;

import android.os.CountDownTimer;

/**
 * Countdown timer that, on each tick, writes the activity's formatTime of the remaining
 * milliseconds into priceText4. The caller sets the duration and tick interval, and finishing does
 * nothing.
 */
class ExpiryCountdownTimer extends CountDownTimer {
  final SubscribeActivity activity;

  ExpiryCountdownTimer(SubscribeActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long mFutureTime) {
    String time = activity.formatTime(mFutureTime);
    activity.binding.priceText4.setText(time);
  }

  @Override
  public void onFinish() {}
}

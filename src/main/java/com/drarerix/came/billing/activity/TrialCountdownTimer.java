/*
 * Countdown timer for a limited offer. On each tick it shows the activity's formatTime of the
 * remaining milliseconds in priceText4. When it finishes, it resets the stored offer start time.
 */
package com.drarerix.came.billing.activity;

import android.os.CountDownTimer;

import app.beauty.pref.SubscribePrefs;

class TrialCountdownTimer extends CountDownTimer {
  final SubscribeActivity activity;

  TrialCountdownTimer(SubscribeActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    // Storing -1 as the limited offer start time marks the offer as no longer running once the
    // countdown ends.
    SubscribePrefs.setLimitedOfferStartTime(activity.getApplication(), -1L);
  }

  @Override
  public void onTick(long mFutureTime) {
    String time = activity.formatTime(mFutureTime);
    activity.binding.priceText4.setText(time);
  }
}

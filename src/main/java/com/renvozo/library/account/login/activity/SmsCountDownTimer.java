package com.renvozo.library.account.login.activity;

import android.os.CountDownTimer;

import com.renvozo.library.account.R;

//验证按钮的倒计时
class SmsCountDownTimer extends CountDownTimer {
    final AccountSdkLoginScreenSmsActivity activity;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to [.start] until the countdown is done and [.onFinish]
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          [.onTick] callbacks.
     */
    SmsCountDownTimer(AccountSdkLoginScreenSmsActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.resetVerifyButton();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.mCountDownTime = millisUntilFinished / 1000;
        activity.mVerifyButton.setText(activity.mCountDownTime + "");
        activity.mVerifyButton.setEnabled(false);
        activity.mVerifyButton.setBackgroundResource(R.drawable.accountsdk_common_button_enable_false);
        activity.mPhoneEditText.setEnabled(false);
        activity.mIsRequesting = true;
    }
}

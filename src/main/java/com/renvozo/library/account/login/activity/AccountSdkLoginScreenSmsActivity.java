/*
 * A bottom-anchored, full-screen panel for logging in with a phone number and an SMS code. Tapping
 * the verify button runs three checks, then requestSmsCode queues a request whose
 * SmsVerifyCallback drives the countdown, the appeal dialog or a toast through the runOnUiThread
 * wrappers below. When the code field reaches six characters, VerifyCodeTextWatcher calls
 * requestLogin, and SmsLoginCallback handles the reply. The package-private fields are read and
 * written directly by the listener, watcher and runnable classes in this package. mIsRequesting
 * decides whether leaving shows the abandon dialog or closes at once.
 */
package com.renvozo.library.account.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.agreement.AgreementPrefs;
import com.renvozo.library.account.analytics.AccountSdkAnalytics;
import com.renvozo.library.account.bean.AccountSdkUserHistoryBean;
import com.renvozo.library.account.event.LoginCloseEvent;
import com.renvozo.library.account.login.widget.LengthLimitFilter;
import com.renvozo.library.account.login.widget.LoginDialog;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.quicklogin.AgreementHelper;
import com.renvozo.library.account.quicklogin.LoginEntryRouter;
import com.renvozo.library.account.quicklogin.QuickLoginUtil;
import com.renvozo.library.account.util.ApiRequestUtils;
import com.renvozo.library.account.util.NetworkUtil;
import com.renvozo.library.account.widget.AccountSdkClearEditText;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Handles clicks itself; the ids are dispatched in onClick rather than through one listener object
 * per view.
 */
public class AccountSdkLoginScreenSmsActivity extends BaseAccountSdkActivity implements View.OnClickListener {
    private View                   mRootView;
    private LinearLayout           mTopLayout;
    private ImageView              mCloseIcon;
    private TextView               mOtherLoginTextView;
    AccountSdkClearEditText        mPhoneEditText;
    AccountSdkClearEditText        mVerifyCodeEditText;
    ImageView                      mPhoneClearIcon;
    Button                         mVerifyButton;
    private TextView               mProtocolTextView;
    CheckBox                       mProtocolCheckBox;
    /**
     * Each of the three dialogs is built on first show and reused afterwards, so its listeners and
     * content come from that first build.
     */
    LoginDialog                    mPhoneDialog;
    /**
     * Holds the timer from the latest startCountDown; while it is null, cancelCountDown does
     * nothing.
     */
    private CountDownTimer         mCountDownTimer;
    LoginDialog                    mVerifyDialog;
    LoginDialog                    mAppealDialog;
    /**
     * While true, back, the close icon and the top area show the verify dialog instead of closing;
     * cancelCountDown and resetVerifyButton clear it.
     */
    boolean                        mIsRequesting   = false;
    /**
     * Countdown length in seconds. ResetCountDownRunnable sets it to 60, and startCountDown turns
     * it into milliseconds.
     */
    long                           mCountDownTime  = 60;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity launch this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccountSdkLoginScreenSmsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = View.inflate(this, R.layout.accountsdk_login_screen_sms_activity, null);
        setContentView(mRootView);
        // -1 is MATCH_PARENT for both width and height, so together with bottom gravity the window
        // fills the screen from its bottom edge.
        getWindow().setLayout(-1, -1);
        getWindow().setGravity(Gravity.BOTTOM);
        initViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The top layout shares the close icon's handler, so a tap above the panel also goes
        // through handleBack.
        if (id == R.id.iv_login_close || id == R.id.ll_top) {//返回按钮
            handleBack();
        }
        else if (id == R.id.tv_login_other) {//其他登录方式
            AccountSdkAnalytics.logEvent("", "", "");
            String phone = "";
            // A trimmed number N is passed on as "&phone=N". An empty field passes an empty
            // string, so the other login page opens without a number.
            if (!TextUtils.isEmpty(mPhoneEditText.getText().toString().trim())) {//如果输入框
                // 有内容，那么跳转时带上手机号
                phone = "&phone=" + mPhoneEditText.getText().toString().trim();
            }
            AccountSdk.openLoginPage(this, phone);
            finish();
        }
        else if (id == R.id.iv_login_phone) {//手机号箭头
            showPhoneDialog();
        }
        else if (id == R.id.btn_login_verify) {//验证码按钮
            // The checks run in order: network, then agreement, then number format. Each failure
            // shows its own toast or dialog and sends no request.
            if (NetworkUtil.isNetworkAvailable(this)) {
                if (mProtocolCheckBox.isChecked()) {
                    String phoneNum = mPhoneEditText.getText().toString();
                    // Only an exact 11-character string starting with "1" passes. For example,
                    // "12345678901" is accepted, while a 10-character string or one starting with
                    // "2" gets the phone error toast.
                    if (!TextUtils.isEmpty(phoneNum) && phoneNum.startsWith
                            ("1") && phoneNum.length() == 11) {
                        //请求短信验证码
                        AccountSdkAnalytics.logEvent("", "", "");

                        requestSmsCode(phoneNum);
                        // Focus moves from the phone field to the code field as soon as the
                        // request is queued. SmsVerifyCallback unlocks the phone field again
                        // through enablePhoneInput when the server refuses or the request fails.
                        mPhoneEditText.setFocusable(false);
                        mPhoneEditText.setFocusableInTouchMode(false);
                        mVerifyCodeEditText.setFocusable(true);
                        mVerifyCodeEditText.setFocusableInTouchMode(true);
                    }
                    else {
                        showResToast(R.string.accountsdk_login_phone_error);
                    }
                }
                else {
                    AgreementHelper.showAgreementDialog(this, 1);
                }
            }
            else {
                showResToast(R.string.accountsdk_error_network);
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Shared by the back key, the close icon and the top area, so all three exits follow the same
     * mIsRequesting rule.
     */
    public void handleBack() {
        if (mIsRequesting) {//如果在输入验证码页面，弹出是否放弃登录对话框
            showVerifyDialog();
        }
        else {
            closeAndNotify();
        }
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDown() {
        // mIsRequesting is cleared only when a timer exists; if none was ever started, the flag is
        // left as it is.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mIsRequesting = false;
        }
    }

    /**
     * 关闭界面并发送事件通知
     */
    public void closeAndNotify() {
        // The activity is finished first, then LoginCloseEvent is posted so EventBus subscribers
        // learn that the login screen has closed.
        finish();
        EventBus.getDefault().post(new LoginCloseEvent());
    }


    public void initViews() {
        mTopLayout = findViewById(R.id.ll_top);
        mCloseIcon = findViewById(R.id.iv_login_close);
        mOtherLoginTextView = findViewById(R.id.tv_login_other);
        mPhoneEditText = findViewById(R.id.et_login_phone);
        mVerifyCodeEditText = findViewById(R.id.et_login_verify);
        mPhoneClearIcon = findViewById(R.id.iv_login_phone);
        mVerifyButton = findViewById(R.id.btn_login_verify);
        mProtocolCheckBox = findViewById(R.id.rb_login_agreement_confirm);
        mProtocolTextView = findViewById(R.id.tv_login_agreement);
        mOtherLoginTextView.setVisibility(View.VISIBLE);
        mCloseIcon.setOnClickListener(this);
        mTopLayout.setOnClickListener(this);
        mOtherLoginTextView.setOnClickListener(this);
        mPhoneClearIcon.setOnClickListener(this);
        mVerifyButton.setOnClickListener(this);
        // Watchers are attached before the prefill below, so setting the stored phone number
        // already updates the icon and the button background.
        addTextWatchers();
        // These caps match the lengths the watchers test: 11 for the phone number and 6 for the
        // code.
        mPhoneEditText.setFilters(new InputFilter[]{new LengthLimitFilter(this, 11, "")});
        mVerifyCodeEditText.setFilters(new InputFilter[]{new LengthLimitFilter(this, 6, "")});
        AccountSdkUserHistoryBean userModel = LoginEntryRouter.userHistory;
        if (userModel != null) {
            String phone = userModel.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                mPhoneEditText.setText(phone);
            }
        }
        // Puts the cursor after the prefilled number, or at 0 when the field is empty.
        mPhoneEditText.setSelection(mPhoneEditText.getText().toString().length());
        AgreementHelper.showAgreementText(this, mProtocolTextView);
        // The saved agreement state is restored before the listener is attached, so restoring it
        // neither rewrites AgreementPrefs nor changes the button background.
        mProtocolCheckBox.setChecked(AgreementPrefs.isAgreementChecked());
        mProtocolCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
        AccountSdkAnalytics.logEvent("", "", "");
    }




    /**
     * 请求短信验证码接口，判断是发送验证码还是弹出申诉
     */
    private void requestSmsCode(final String phone) {
        // The loading dialog shown here is dismissed by SmsVerifyCallback on both success and
        // error.
        QuickLoginUtil.showLoadingDialog(AccountSdkLoginScreenSmsActivity.this);
        HttpRequest httpRequest = new HttpRequest();
        String url = AccountSdk.getApiHost() + ApiRequestUtils.loginVerifyCodePath;
        httpRequest.setUrl(url);
        // The common parameters are extended with the fixed phone_cc value and the number, signed
        // into the request by addSignedParams, and the request is queued asynchronously.
        HashMap<String, String> params = ApiRequestUtils.getCommonParams();
        params.put("phone_cc", "86");
        params.put("phone", phone);
        params.put("login_scene_type", "");
        ApiRequestUtils.addSignedParams(httpRequest, false, "", params);
        httpRequest.addHeader("Access-Token", "");
        ApiRequestUtils.getHttpClient().enqueue(httpRequest,
                new SmsVerifyCallback(this, phone));
    }

    /**
     * 请求短信验证码登录接口
     */
    void requestLogin(final String phone, String verify) {
        // Dismissal of this loading dialog is left to SmsLoginCallback.
        QuickLoginUtil.showLoadingDialog(AccountSdkLoginScreenSmsActivity.this);
        HttpRequest httpRequest = new HttpRequest();
        String url = AccountSdk.getApiHost() + ApiRequestUtils.oauthAccessTokenPath;
        httpRequest.setUrl(url);

        HashMap<String, String> params = ApiRequestUtils.getCommonParams();

        // The client secret and this grant type ask the server to exchange the phone number and
        // code for a login result.
        params.put("client_secret", AccountSdk.getClientSecret());
        params.put("grant_type", "phone_login_by_login_verify_code");
        params.put("phone_cc", "86");
        params.put("phone", phone);
        params.put("verify_code", verify);
        params.put("login_scene_type", "");
        ApiRequestUtils.addSignedParams(httpRequest, false, "", params);
        httpRequest.addHeader("Access-Token", "");
        ApiRequestUtils.getHttpClient().enqueue(httpRequest,
                new SmsLoginCallback(this, phone));
    }

    public void postSmsRetry() {
        // Runs SmsRetryRunnable on the UI thread, so it can be called from a network callback
        // thread.
        AccountSdkLoginScreenSmsActivity.this.runOnUiThread(new SmsRetryRunnable(this));
    }

    /**
     * 重新启动倒计时
     */
    public void restartCountDown() {
        // Cancels the current timer, then starts a new one from the current mCountDownTime, both
        // on the UI thread.
        AccountSdkLoginScreenSmsActivity.this.runOnUiThread(new RestartCountDownRunnable(this));
    }

    /**
     * 重置倒计时
     */
    public void resetCountDown() {
        // Starts a fresh 60-second countdown on the UI thread. SmsVerifyCallback calls it once the
        // code has been sent.
        AccountSdkLoginScreenSmsActivity.this.runOnUiThread(new ResetCountDownRunnable(this));
    }

    /**
     * 恢复手机号编辑
     */
    public void enablePhoneInput() {
        // Lets network callbacks unlock the phone field without touching views off the UI thread.
        AccountSdkLoginScreenSmsActivity.this.runOnUiThread(new EnablePhoneInputRunnable(this));
    }

    /**
     * Locks the phone number while a code is counting down.
     */
    public void disablePhoneInput() {
        // Unlike enablePhoneInput, this runs on the calling thread and changes only the enabled
        // state, not focusability.
        mPhoneEditText.setEnabled(false);
    }

    /**
     * 显示更换手机号提示框
     */
    public void showPhoneDialog() {
        // Built once; later calls only show it again.
        if (null == mPhoneDialog) {
            mPhoneDialog = new LoginDialog.Builder(AccountSdkLoginScreenSmsActivity.this)
                    .setContent(getString(R.string.accountsdk_login_phone_dialog_content))
                    .setCancelText(getString(R.string.accountsdk_cancel))
                    .setConfirmText(getString(R.string
                                                      .accountsdk_login_phone_dialog_confirm))
                    .setCancelListener(new PhoneDialogCancelListener(this))
                    .setConfirmListener(new PhoneDialogConfirmListener(this))
                    .create();
        }
        mPhoneDialog.show();
    }

    /**
     * 验证码页面退出提示框
     */
    public void showVerifyDialog() {
        if (null == mVerifyDialog) {
            mVerifyDialog = new LoginDialog.Builder(this)
                    .setContent(getString(R.string.accountsdk_login_verify_dialog_content))
                    .setCancelText(getString(R.string.accountsdk_back))
                    .setConfirmText(getString(R.string.accountsdk_login_verify_dialog_cancel))
                    .setCancelListener(new VerifyDialogConfirmListener(this))
                    .setConfirmListener(new VerifyDialogDismissListener(this))
                    .create();
        }
        mVerifyDialog.show();
    }


    /**
     * 文本框内容监听事件
     */
    public void addTextWatchers() {
        mPhoneEditText.addTextChangedListener(new PhoneTextWatcher(this));
        mVerifyCodeEditText.addTextChangedListener(new VerifyCodeTextWatcher(this));
    }

    /**
     * Puts the button back into its "request again" state, unlocks the phone field, and clears
     * mIsRequesting so a later back press closes directly.
     */
    public void resetVerifyButton() {
        mVerifyButton.setText(getResources().getString(R.string.accountsdk_login_request_again));
        mVerifyButton.setEnabled(true);
        mVerifyButton.setBackgroundResource(R.drawable.accountsdk_common_button_enable_true);
        mPhoneEditText.setEnabled(true);
        mPhoneEditText.setFocusable(true);
        mPhoneEditText.setFocusableInTouchMode(true);
        mIsRequesting = false;
    }


    public void startCountDown(long countDownTime) {
        // Seconds become milliseconds with a tick every second. For example, 60 becomes 60000 ms
        // with about 60 ticks.
        mCountDownTimer = new SmsCountDownTimer(AccountSdkLoginScreenSmsActivity.this, countDownTime * 1000L, 1000L).start();
    }

    public void showAppealDialog(String text, final String phone) {
        if (null == mAppealDialog) {
            // The dialog cannot be dismissed by back or an outside touch, so the user must pick a
            // button. Because it is built once, the text and phone number from the first call are
            // kept.
            mAppealDialog = new LoginDialog.Builder(AccountSdkLoginScreenSmsActivity.this)
                    .setCancelable(false).setCanceledOnTouchOutside(false)
                    .setContent(text)
                    .setCancelText(getString(R.string.accountsdk_cancel))
                    .setConfirmText(getString(R.string.accountsdk_sure))
                    .setCancelListener(new AppealDialogDismissListener(this))
                    .setConfirmListener(new PhoneAppealClickListener(this, phone))
                    .create();
        }
        mAppealDialog.show();
    }

    public void showAppealDialogAsync(String text, String phone) {
        // Entry point for network callbacks: the dialog is shown on the UI thread.
        runOnUiThread(new SmsAppealRunnable(this, phone, text));
    }

}

/*
 * Shows the login screen and drives four login paths. Google uses sign-in through
 * GoogleSignInHelper, Facebook runs in a background FacebookLoginTask, and both the log-in and
 * sign-up buttons open the account SDK's login page. Callers start the screen with static helpers
 * that put a router and a source code into the Intent. Third-party results arrive in
 * onActivityResult and FacebookLoginListener, while the SDK's outcome arrives as EventBus events.
 * A completed login sets justLoggedIn, loads the account into AccountModel and finishes; every
 * finish posts a LoginResultEvent carrying the source code and that flag.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.holder.ActivityStringPairAlt;
import com.renvozo.library.account.holder.ActivityStrings;
import com.renvozo.library.account.holder.NoDataHolderC;
import com.renvozo.library.account.holder.ThirdAuthFailedEvent;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.open.PlatformToken;
import com.renvozo.library.account.open.PlatformLogin;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.AccountTokenStorage;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.RequestCounter;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ActivityAccountLoginBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.ActivitySetting;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.bean.AccountProfile;

import app.beauty.pref.AdConfig;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountLoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AccountLoginActivity";
    public static final String EXTRA_TO_PROFILE = "EXTRA_TO_PROFILE";
    public static final String EXTRA_TO_ROUTER = "EXTRA_TO_ROUTER";
    public static final String NEED_REQUEST_BEC = "NEED_REQUEST_BEC";
    public static final String EXTRA_FROM = "EXTRA_FROM";

    /**
     * Source codes passed in EXTRA_FROM; codes 3 to 7 show the IAP tips text, and 8 does not.
     */
    public static final int FROM_3 = 3;
    public static final int FROM_4 = 4;
    public static final int FROM_5 = 5;
    public static final int FROM_6 = 6;
    public static final int FROM_7 = 7;
    public static final int FROM_8 = 8;

    private ActivityAccountLoginBinding binding;

    /**
     * Created with the activity, so each login screen has its own helper.
     */
    private GoogleSignInHelper googleSignInHelper = new GoogleSignInHelper();

    private boolean toProfile = false;

    /**
     * Read from EXTRA_TO_ROUTER; when it is null, leaving the screen returns to ActivitySetting
     * instead of only finishing.
     */
    private AccountLoginRouter router;

    /**
     * Stays 0 when the Intent lacks EXTRA_FROM.
     */
    private int from;

    private boolean needRequestBec;

    /**
     * Posted from finish, so whoever opened the screen learns the source code and whether a login
     * completed.
     */
    public static class LoginResultEvent {

        /**
         * who  start  AccountLoginActivity
         */
        private int from;

        /**
         * loggedIn 是否登陆
         */
        private boolean loggedIn;

        public LoginResultEvent(int from, boolean isLogin) {
            this.from = from;
            this.loggedIn = isLogin;
        }

        public int getFrom() {
            return from;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }
    }

    /**
     * 退出登录界面
     */
    private void leaveAccountLogin() {
        String pageName = getFromTag();
        // With a router, the screen only finishes. Without one, it opens ActivitySetting with
        // CLEAR_TOP and SINGLE_TOP, so an existing settings instance is brought forward and the
        // screens above it close. It then plays the slide-out animation.
        if (router != null) {
            finish();
            return;
        }

        Intent it = new Intent(this, ActivitySetting.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    private String getFromTag() {
        String pageName = "";
        switch (from) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                pageName = "";
                break;
            case 8:
                pageName = "";
                break;
            default:
        }
        return pageName;
    }

    /**
     * 进入用户信息界面
     */
    private void navigateToAccountInfo() {
        // Opens the info screen only if the cached login bean for this client id counts as logged
        // in, passing the router along when there is one; the login screen finishes either way.
        if (AccountTokenStorage.isLoggedIn(AccountTokenStorage.getCachedLoginBean(AccountSdk.getClientId()))) {
            if (router != null) {
                AccountInfoActivity.startWithRouter(this, router);
            } else {
                AccountInfoActivity.start(this);
            }
        }
        finish();
    }

    private boolean shouldShowIapTips() {
        // True for source codes 3 through 7 only.
        return from == FROM_3 || from == FROM_4 || from == FROM_5 || from == FROM_6 || from == FROM_7;
    }

    /*Facebook 第三方登录取消回调*/
    private void onLoginCancel() {
        AccountSdkLog.logDebug("login: onCancel");
        //登录被用户取消
        ToastUtils.showToast(this, getString(R.string.cancel_login));
    }

    private void showLoginError() {
        ToastUtils.showToast(this, getString(R.string.login_error));
    }

    /*登录*/
    private void onLoginClick() {
        //检查网络
        if (!com.renvozo.library.utils.net.ContextChecker.isNetworkAvailable((Context) this)) {
            DialogUtils.showNetworkErrorDialog(this);
            return;
        }
        // The counter starts only after the network check passes, and the launch-ad setting is
        // turned off before the SDK login page opens.
        requestCounter.start();
        AdConfig.setShowLaunchAd( this, false);
        AccountSdk.openLoginPage(this, "");

        getFromTag();
        getFromTag();
    }

    /*注册*/
    private void onSignUpClick() {
        //检查网络
        if (!com.renvozo.library.utils.net.ContextChecker.isNetworkAvailable((Context) this)) {
            DialogUtils.showNetworkErrorDialog(this);
            return;
        }

        requestCounter.start();
        AdConfig.setShowLaunchAd(this, false);
        // Sign-up opens the same SDK page as log-in, with the same arguments.
        AccountSdk.openLoginPage(this, "");

        getFromTag();
        getFromTag();
    }

    /*Facebook 第三方登录*/
    private void onFacebookLoginClick() {
        getFromTag();
        getFromTag();

        if (!com.renvozo.library.utils.net.ContextChecker.isNetworkAvailable((Context) this)) {
            DialogUtils.showNetworkErrorDialog(this);
            return;
        }

        requestCounter.start();
        // The Facebook SDK work runs on TaskRunner, and the result comes back through
        // facebookListener.
        TaskRunner.execute(new FacebookLoginTask(this, "StartWithFacebookTask"));
    }

    /*Google 第三方登录*/
    private void onGoogleLoginClick() {
        getFromTag();
        getFromTag();

        if (!com.renvozo.library.utils.net.ContextChecker.isNetworkAvailable((Context) this)) {
            DialogUtils.showNetworkErrorDialog(this);
            return;
        }

        requestCounter.start();
        // Google's result returns through onActivityResult with request code 9001 and then reaches
        // googleCallback.
        googleSignInHelper.signInWithActivity(this, googleCallback);
    }

    /**
     * Built during field initialization and holds this activity.
     */
    private GoogleSignInHelper.GoogleSignInCallback googleCallback = new GoogleLoginCallback(this);

    /**
     * Set true by the login-complete events before finish reads it for LoginResultEvent; onResume
     * resets it to false.
     */
    private boolean justLoggedIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Absent extras default to false, null and 0.
        if (getIntent() != null) {
            toProfile = getIntent().getBooleanExtra(EXTRA_TO_PROFILE, false);
            router = (AccountLoginRouter) getIntent().getSerializableExtra(EXTRA_TO_ROUTER);
            needRequestBec = getIntent().getBooleanExtra(NEED_REQUEST_BEC, false);
            from = getIntent().getIntExtra(EXTRA_FROM, 0);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_login);
        binding.startWithGoogleText.setText(String.format(
            getString(R.string.login_with_account),
            "GOOGLE"));
        binding.startWithFacebookText.setText(String.format(
            getString(R.string.login_with_account),
            "FACEBOOK"));
        binding.facebookLoginLayout.setOnClickListener(this);
        binding.googleLoginLayout.setOnClickListener(this);

        binding.loginInText.setOnClickListener(this);
        binding.signUpText.setOnClickListener(this);
        binding.closeIcon.setOnClickListener(this);

        // The tips text is only ever made visible here; otherwise it keeps its layout visibility.
        if (shouldShowIapTips()) {
            binding.iapTipsText.setVisibility(View.VISIBLE);
        }
        //设置google客户端
        if (DebugSwitch.isEnabled()) {
            // The test client id is used while DebugSwitch is on. The static setter updates
            // GoogleSignInHelper's shared server client id before any sign-in starts.
            setGoogleClientId(getResources().getString(R.string.google_client_id_test));
        } else {
            setGoogleClientId(getResources().getString(R.string.google_client_id));
        }
        // Pairs with the unregister call in onDestroy; the @Subscribe methods receive events only
        // between the two.
        EventBus.getDefault().register(this);
    }

    public static final void setGoogleClientId(String clientId) {
        GoogleSignInHelper.setServerClientId(clientId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resets the shared ShareManager platforms and drops the Facebook listener when the screen
        // is destroyed.
        com.renvozo.libmtsns.share.ShareManager.resetPlatforms(true, true);
        facebookListener = null;
    }

    //第三方登录结果
    FacebookLoginListener facebookListener = new FacebookLoginListener(this);

    @Override
    public void onClick(View v) {
        // Taps that arrive too quickly after the previous one are ignored.
        if (ClickFilter.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.mLlGoogleLogin:
                onGoogleLoginClick();
                break;
            case R.id.mLlFacebookLogin:
                onFacebookLoginClick();
                break;
            case R.id.mTvLoginIn:
                onLoginClick();
                break;
            case R.id.mTvSignUp:
                onSignUpClick();
                break;
            case R.id.mIvClose:
                leaveAccountLogin();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //google登录回调
        if (requestCode == 9001) {
            // Only request code 9001 goes to the Google helper, while every result is also passed
            // to ShareManager for the Facebook platform.
            googleSignInHelper.handleSignInResult(data, googleCallback);
        }
        //facebook登录回调
        com.renvozo.libmtsns.share.ShareManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!justLoggedIn) {
            getFromTag();
            getFromTag();
        }
        justLoggedIn = false;
    }

    /**
     * 设置请求次数
     */
    private RequestCounter requestCounter = RequestCounter.create();

    private Dialog loadingDialog;

    @Override
    public void onBackPressed() {
        leaveAccountLogin();
    }

    /**
     * 显示loading
     */
    public void showLoadingDialog() {
        // Posted to the UI thread, so it can be called from any thread. The dialog is built once
        // and cannot be cancelled. It is shown only while the activity is not finishing and the
        // dialog is not already showing.
        runOnUiThread(() -> {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog.LoadingDialogBuilder(AccountLoginActivity.this)
                                     .setThemeResId(R.style.waitingDialog)
                                     .setCancelable(false)
                                     .setCanceledOnTouchOutside(false)
                                     .create();
            }

            if(!isFinishing() && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        });
    }

    /**
     * 隐藏loading
     */
    public void dismissLoadingDialog() {
        // The reference is cleared only after an actual dismiss, so the next showLoadingDialog
        // builds a fresh dialog. A dialog that is not showing, or an activity that is finishing,
        // leaves it untouched.
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    /**
     * Starts without EXTRA_FROM, so from is 0 and the IAP tips stay hidden.
     */
    public static void start(Context context, @NonNull AccountLoginRouter router) {
        Intent intent = new Intent(context, AccountLoginActivity.class);
        intent.putExtra(EXTRA_TO_ROUTER, router);
        context.startActivity(intent);
    }

    /**
     * 传递from参数页面
     */
    public static void startWithFrom(Context context, int from, @NonNull AccountLoginRouter router) {
        Intent intent = new Intent(context, AccountLoginActivity.class);
        intent.putExtra(EXTRA_TO_ROUTER, router);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    /**
     * 请求bec
     */
    public static void startRequestingBec(Context context, int from, @NonNull AccountLoginRouter router) {
        // Same as startWithFrom, but also sets NEED_REQUEST_BEC to true.
        Intent intent = new Intent(context, AccountLoginActivity.class);
        intent.putExtra(EXTRA_TO_ROUTER, router);
        intent.putExtra(NEED_REQUEST_BEC, true);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    /**
     * 传递from参数页面  有结果数据返回
     */
    public static void startForResult(Activity context, int from, int requestCode, @NonNull AccountLoginRouter router) {
        // The caller receives the outcome in its own onActivityResult under requestCode.
        Intent intent = new Intent(context, AccountLoginActivity.class);
        intent.putExtra(EXTRA_TO_ROUTER, router);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 触发显示loading
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoDataEvent(NoDataHolderC event) {
        // Any NoDataHolderC event shows the loading dialog.
        showLoadingDialog();
    }

    /**
     * 登录失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdAuthFailed(ThirdAuthFailedEvent event) {
        // Closes the activity carried by the event, shows the error toast and hides the loading
        // dialog.
        if (event != null) {
            event.activity.finish();
            ToastUtils.showToast(this, getString(R.string.login_error));
            dismissLoadingDialog();
        }
    }

    /**
     * 获取登录账号信息
     */
    public void loadLoggedInAccount() {
        // AccountDataCallback receives the loaded account.
        AccountModel.getInstance().loadAccountInfo(this, new AccountDataCallback(this));
    }

    /**
     * 触发account信息修改
     */
    public void onAccountLoaded(AccountData account) {
        // A bean that cannot be converted clears the stored token for this client id and stops.
        // Otherwise AccountModel saves it, and AccountUpdateCallback handles the result.
        AccountProfile newBean = AccountModel.toAccountProfile(account);
        if (newBean == null) {
            AccountTokenStorage.clearToken(AccountSdk.getClientId());
            return;
        }
        AccountModel.getInstance()
            .updateAccountInfo(AccountLoginActivity.this, newBean, new AccountUpdateCallback(this, account));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCompleted(ActivityStrings event) {
        // Order matters: justLoggedIn must be true before markActivityCalled calls finish, which
        // posts the flag in LoginResultEvent.
        if (event != null) {
            event.activity.finish();
            justLoggedIn = true;
            loadLoggedInAccount();
            markActivityCalled();
            getFromTag();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCompletedAlt(ActivityStringPairAlt event) {
        // Same handling as onLoginCompleted, for the ActivityStringPairAlt event type.
        if (event != null) {
            event.activity.finish();
            justLoggedIn = true;
            loadLoggedInAccount();
            markActivityCalled();
            getFromTag();
        }
    }

    public void markActivityCalled() {
        ToastUtils.showToast(this, getString(R.string.welcome_onboard));
        finish();
    }

    @Override
    public void finish() {
        // Every exit, including back and close, posts the event before the activity finishes.
        EventBus.getDefault().post(new LoginResultEvent(from, justLoggedIn));

        super.finish();
    }

    static class FacebookLoginListener extends com.renvozo.libmtsns.framwork.sharing.PlatformListener {

        /**
         * Weak, so the Facebook platform holding this listener does not keep the activity alive;
         * callbacks after the activity is collected are dropped.
         */
        private WeakReference<AccountLoginActivity> activityRef;

        public FacebookLoginListener(AccountLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError(com.renvozo.libmtsns.framwork.sharing.BasePlatform platform, int event, com.renvozo.libmtsns.share.common.ShareError error,
                      Object... params) {
            AccountSdkLog.logDebug("login: onStatus");

            AccountLoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Handles errors only from a platform whose class simple name matches
            // PlatformFacebook, and only for event 65537. Code 0 builds a PlatformToken from the
            // cached session token and logs into the account SDK as FACEBOOK. Codes -1010 and
            // -1009 do nothing, -1008 shows the cancel toast, and any other code shows the error
            // toast.
            if (platform.getClass().getSimpleName().equals(PlatformFacebook.class.getSimpleName())) {
                if (event == 65537) {
                    int errorCode = error.getCode();
                    switch (errorCode) {
                        case 0:
                            PlatformToken fbToken = new PlatformToken();
                            fbToken.setAccessToken(com.renvozo.libmtsns.Facebook.session.SessionCache.getAccessToken(activity));
                            PlatformLogin.login(activity, fbToken,
                                AccountSdkPlatform.FACEBOOK);
                            break;
                        case -1010:
                        case -1009:
                            break;
                        case -1008:
                            activity.onLoginCancel();
                            break;
                        default:
                            activity.showLoginError();
                            break;
                    }
                }
            }
        }

        @Override
        public void onCode(com.renvozo.libmtsns.framwork.sharing.BasePlatform platform, int i) {
            AccountLoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Every onCode callback is treated as a cancel, whatever its code.
            activity.onLoginCancel();
        }
    }
}

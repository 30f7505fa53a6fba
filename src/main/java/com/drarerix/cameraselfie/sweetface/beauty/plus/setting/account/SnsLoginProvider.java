/*
 * Supplies the account SDK with Facebook and Google logins. The constructor picks the test or
 * production Google client id, and startLogin dispatches on the platform's value. Each route ends
 * by handing a platform token to PlatformLogin.login together with the web view and request code.
 * Facebook runs as a background task whose outcome arrives in FacebookLoginListener.onError.
 * Google launches the sign-in activity, whose Intent must come back through onLoginResult, while
 * other activity results go to ShareManager.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.Facebook.session.SessionCache;
import com.renvozo.libmtsns.framwork.sharing.BasePlatform;
import com.renvozo.libmtsns.framwork.sharing.PlatformListener;
import com.renvozo.libmtsns.share.ShareManager;
import com.renvozo.libmtsns.share.common.ShareError;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.open.PlatformToken;
import com.renvozo.library.account.open.PlatformLogin;
import com.renvozo.library.account.open.PlatformLoginProvider;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.NetworkUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.core.CommonWebView;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.lang.ref.WeakReference;

public class SnsLoginProvider extends PlatformLoginProvider {

    private GoogleSignInHelper googleLogin = new GoogleSignInHelper();
    
    /**
     * Sets the shared static client id each time a provider is created, so the last provider built
     * decides it for every GoogleSignInHelper.
     */
    public SnsLoginProvider() {
        if (DebugSwitch.isTestEnvironment()) {
            GoogleSignInHelper.setServerClientId(BaseApplication.getApplication().getString(R.string.google_client_id_test));
        } else {
            GoogleSignInHelper.setServerClientId(BaseApplication.getApplication().getString(R.string.google_client_id));
        }
    }

    @Override
    public void preparePlatforms(Activity activity) {
        try {
            // Any exception from resetting the sharing platforms is logged and swallowed, so
            // preparing the platforms never aborts the caller.
            ShareManager.resetPlatforms(true, true);
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    @Override
    public void startLogin(Activity activity, CommonWebView webView, AccountSdkPlatform platform, int requestCode) {
        if (activity == null) {
            return;
        }

        // The listener holds only weak references. A Facebook result that arrives after the
        // activity is gone is ignored, and one that arrives after the web view is gone logs in
        // with a null web view.
        FacebookLoginListener facebookLoginListener = new FacebookLoginListener(activity, webView, platform, requestCode);
        // Platforms are compared by their string value; a platform other than Facebook or Google
        // does nothing.
        if (AccountSdkPlatform.FACEBOOK.getValue().equals(platform.getValue())) {
            if (NetworkUtil.isNetworkAvailable(BaseApplication.getApplication())) {
                TaskRunner.execute(new FacebookLoginTask(this, "FacebookLoginTask", activity, facebookLoginListener));
            } else {
                ToastUtils.show(activity, activity.getString(R.string.error_network));
            }
        } else if (AccountSdkPlatform.GOOGLE.getValue().equals(platform.getValue())) {
            // The cast requires a FragmentActivity, which the helper's auto-managed client needs;
            // a plain Activity throws ClassCastException here.
            googleLogin.signInWithActivity((FragmentActivity) activity, new PlatformLoginCallback(this, activity, webView, platform, requestCode));
        }
    }



    @Override
    public void onLoginResult(Activity activity, CommonWebView webView, AccountSdkPlatform platform, int requestCode, Intent data) {
        // Every result passed here is treated as a Google sign-in result; the request code is not
        // checked against REQUEST_SIGN_IN.
        googleLogin.handleSignInResult(data, new SnsGoogleLoginCallback(this, activity, webView, platform, requestCode));
    }

    @Override
    public void onPlatformActivityResult(int requestCode, int resultCode, Intent data) {
        ShareManager.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Receives the Facebook outcome through onError, where error code 0 means success; progress
     * events are only logged.
     */
    static class FacebookLoginListener extends PlatformListener {
        private WeakReference<Activity> activityRef;
        private WeakReference<CommonWebView> webViewRef;
        AccountSdkPlatform platform;
        int requestCode;

        public FacebookLoginListener(Activity activity, CommonWebView webView, AccountSdkPlatform platform, int requestCode) {
            this.activityRef = new WeakReference<>(activity);
            this.webViewRef = new WeakReference<>(webView);
            this.platform = platform;
            this.requestCode = requestCode;
        }

        @Override
        public void onError(BasePlatform basePlatform, int action, ShareError shareError, Object... args) {
            AccountSdkLog.logDebug("login: onStatus");
            Activity activity = this.activityRef.get();
            CommonWebView webView = this.webViewRef.get();
            if (activity != null
                    && !activity.isFinishing()
                    && basePlatform.getClass().getSimpleName().equals(PlatformFacebook.class.getSimpleName())) {
                // only action 65537 is handled as the Facebook login
                if (action == 65537) {
                    int code = shareError.getCode();
                    // Example: code -1008 shows cancel_login, -1009 and -1010 show nothing, and
                    // any other nonzero code, such as -1, shows login_error.
                    if (code != 0) {
                        switch (code) {
                            case -1010:
                            case -1009:
                                break;
                            case -1008:
                                ToastUtils.show(activity, activity.getString(R.string.cancel_login));
                                break;
                            default:
                                ToastUtils.show(activity, activity.getString(R.string.login_error));
                                break;
                        }
                    } else {
                        PlatformToken platformToken = new PlatformToken();
                        // On code 0 the token is read from the Facebook session cache for this
                        // activity, not from the callback arguments.
                        String token = SessionCache.getAccessToken(activity);

                        platformToken.setAccessToken(token);
                        // Only whether the token is null is logged, never its value.
                        AccountSdkLog.logDebug("accessToken:" + (token == null ? "null" : "<hidden>"));
                        PlatformLogin.login(activity, webView, platformToken, AccountSdkPlatform.FACEBOOK, requestCode);
                    }
                }
            }
        }

        @Override
        public void onProgress(BasePlatform basePlatform, int code, int progress) {
            AccountSdkLog.logDebug("login: progress" + progress);
        }
    }

}

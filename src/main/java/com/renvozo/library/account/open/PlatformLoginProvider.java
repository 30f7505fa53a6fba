package com.renvozo.library.account.open;

import android.app.Activity;
import android.content.Intent;

import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.webview.core.CommonWebView;

/**
 * The app's third-party sign-in provider for the account pages: it prepares the platforms, starts
 * a platform's sign-in for a page and receives the activity results of that sign-in.
 */
public abstract class PlatformLoginProvider {

    /** Prepares the platforms before the account page is shown. */
    public abstract void preparePlatforms(Activity activity);

    /** Starts the sign-in with platform for the page in webView; requestCode comes back with the result. */
    public abstract void startLogin(Activity activity, CommonWebView webView, AccountSdkPlatform platform, int requestCode);

    /** Hands the activity result of the platform's sign-in screen to the provider. */
    public abstract void onLoginResult(Activity activity, CommonWebView webView, AccountSdkPlatform platform, int requestCode, Intent data);

    /** Any other activity result, for the platforms' own result handling. */
    public abstract void onPlatformActivityResult(int requestCode, int resultCode, Intent data);
}

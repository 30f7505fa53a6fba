/*
 * Shared state and helpers for the quick-login flow. Static fields hold the login configuration,
 * the loading and confirm dialogs and a running failure count, and the runnables and listeners of
 * this package read and write them. requestQuickLogin sends the operator token to the access-token
 * endpoint. Its callback leads either to onLoginSuccess or, through runnables posted with
 * runOnUiThread, to the error handling and dialogs, so the dialog fields are changed on the UI
 * thread.
 */
package com.renvozo.library.account.quicklogin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.bean.AccountSdkLoginDataBean;
import com.renvozo.library.account.login.widget.LoadingDialog;
import com.renvozo.library.account.login.widget.LoginDialog;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.AccountSdkLoginSuccessUtil;
import com.renvozo.library.account.util.ApiRequestUtils;
import com.renvozo.library.account.util.NetworkUtil;
import com.renvozo.webview.core.CommonWebView;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickLoginUtil {
    /**
     * Server meta codes. CODE_ACCOUNT_BLOCKED is the value QuickLoginRequestCallback checks before
     * showing the confirm dialog.
     */
    public static final int CODE_ACCOUNT_BLOCKED = 40719;
    public static final int CODE_RETRY_EXCEEDED = 20162;
    public static final int CODE_RETRY_LIMIT = 20161;
    private static final String EMPTY_EXTRA_TEXT = "";
    /**
     * Request types passed through as requestType. QuickLoginErrorRunnable treats 0 as a reload of
     * the login-status script in the web view and any other value as a toast.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_RETRY = 1;
    /**
     * Set by ShowConfirmDialogRunnable, then dismissed and nulled by the dialog's two listeners.
     * Only one confirm dialog is tracked at a time.
     */
    public static LoginDialog confirmDialog = null;
    private static String extraText = "";
    /**
     * Incremented on every quick-login failure and compared against 3 in QuickLoginErrorRunnable.
     * None of these classes resets it.
     */
    public static int errorCount = 0;
    /**
     * Replaced on each showLoadingDialog. dismissLoadingDialog dismisses it but leaves the field
     * set.
     */
    static LoadingDialog loadingDialog = null;
    /**
     * Login configuration read by the getters below. When it is null they fall back to an empty
     * title, color 0 and non-phone login.
     */
    public static AccountSdkLoginDataBean loginData = null;
    public static int quickLoginType = 1;

    public static void setExtraText(String extraText) {
        QuickLoginUtil.extraText = extraText;
    }

    public static String getLoginTitle() {
        if (loginData == null || TextUtils.isEmpty(loginData.getTitle())) {
            return "";
        }
        return loginData.getTitle();
    }

    public static String getExtraText() {
        return extraText;
    }

    public static int getTickColor() {
        if (loginData == null || loginData.getTickColor() == 0) {
            return 0;
        }
        return loginData.getTickColor();
    }

    /**
     * True unless a configuration exists with type 1, the value of TYPE_PHONE.
     */
    public static boolean isNonPhoneLogin() {
        return loginData == null || loginData.getType() != 1;
    }

    public static int getCursorColor() {
        if (loginData == null || loginData.getCursorColor() == 0) {
            return 0;
        }
        return loginData.getCursorColor();
    }

    public static boolean matchesEmptyPattern(String text) {
        return Pattern.matches("", text);
    }

    public static void showLoadingDialog(Activity activity) {
        activity.runOnUiThread(new ShowLoadingDialogRunnable(activity));
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the IME is active and a focused view has a window token.
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        if (imm != null && imm.isActive() && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        }
    }

    /**
     * Makes the field focusable before requesting focus, then toggles the soft input with
     * showFlags 0 and HIDE_NOT_ALWAYS. A null field does nothing, and any Throwable is printed and
     * swallowed.
     */
    public static void showKeyboard(Activity activity, EditText editText) {
        if (editText != null) {
            try {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(0, 2);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return;
            }
        }
    }

    public static void toggleKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles only when some view has focus but the given view is not the IME's current
        // target.
        if (imm != null && imm.isActive() && activity.getCurrentFocus() != null && !imm.isActive(view)) {
            imm.toggleSoftInput(0, 2);
        }
    }

    public static void dismissLoadingDialog(Activity activity) {
        activity.runOnUiThread(new DismissLoadingDialogRunnable(activity));
    }

    public static void showConfirmDialog(Activity activity, String message, String sid) {
        activity.runOnUiThread(new ShowConfirmDialogRunnable(activity, message, sid));
    }

    public static void clearEditFocus(Activity activity, EditText editText) {
        if (editText != null) {
            try {
                editText.clearFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return;
            }
        }
    }

    /**
     * Adds the client secret, grant_type phone_login_by_operators, the platform and the token as
     * external_token to the common parameters. It then signs the request and enqueues it, with
     * QuickLoginRequestCallback handling the reply.
     */
    public static void requestQuickLogin(Activity activity, int requestType, String platform, String loginToken, CommonWebView webView) {
        if (AccountSdkLog.DebugLevel.NONE != AccountSdkLog.getDebugLevel()) {
            AccountSdkLog.logDebug("quickLogin requestLogin");
        }
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(AccountSdk.getApiHost() + ApiRequestUtils.oauthAccessTokenPath);
        HashMap<String, String> params = ApiRequestUtils.getCommonParams();
        params.put("client_secret", AccountSdk.getClientSecret());
        params.put("grant_type", "phone_login_by_operators");
        params.put("platform", platform);
        params.put("external_token", loginToken);
        ApiRequestUtils.addSignedParams(httpRequest, false, "", params);
        httpRequest.addHeader("Access-Token", "");
        ApiRequestUtils.getHttpClient().enqueue(httpRequest, new QuickLoginRequestCallback(activity, requestType, webView, platform));
    }

    /**
     * Reports typeEvent 1 for a login and 2 when the JSON result has register_process true.
     * Unparseable JSON keeps 1, and an empty result skips the success handling entirely.
     */
    public static void onLoginSuccess(Activity activity, String platform, String loginResult) {
        if (AccountSdkLog.DebugLevel.NONE != AccountSdkLog.getDebugLevel()) {
            AccountSdkLog.logDebug("AccountSdkLogin loginSuccess:" + platform + loginResult);
        }
        if (!TextUtils.isEmpty(loginResult)) {
            int typeEvent = 1;
            try {
                if (new JSONObject(loginResult).optBoolean("register_process")) {
                    typeEvent = 2;
                }
            } catch (JSONException e) {
            }
            if (AccountSdkLog.DebugLevel.NONE != AccountSdkLog.getDebugLevel()) {
                AccountSdkLog.logDebug("AccountSdkLogin typeEvent:" + typeEvent);
            }
            AccountSdkLoginSuccessUtil.handleLoginSuccess(activity, 1, platform, loginResult, typeEvent);
        }
    }

    public static void showQuickLoginError(Activity activity, int requestType, CommonWebView webView) {
        activity.runOnUiThread(new QuickLoginErrorRunnable(activity, requestType, webView));
    }

    /**
     * Returns true when online. Otherwise it shows the network-error text as a centered toast or a
     * resource toast, depending on showTipsInBottom, and returns false.
     */
    public static boolean checkNetworkOrShowError(BaseAccountSdkActivity activity, boolean showTipsInBottom) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            return true;
        }
        if (showTipsInBottom) {
            activity.showCenteredToast(activity.getResources().getString(R.string.accountsdk_error_network));
        } else {
            activity.showResToast(R.string.accountsdk_error_network);
        }
        return false;
    }
}

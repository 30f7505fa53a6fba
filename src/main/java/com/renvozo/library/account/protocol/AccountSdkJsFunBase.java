/*
 * Shared base for commands a web page sends through the mtcommand scheme. It holds the command
 * name constants, the handle entry point each subclass implements, and onEnter and onExit hooks
 * around it. It also keeps a weakly held JsFunCallback through which handlers report UI changes to
 * the hosting screen. Subclasses read their arguments from the command URI with getQueryParam and
 * either act at once or register a bridge handler. Until setCallback is called, getCallback
 * returns null, and handlers such as the title command then skip the notification.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

import java.lang.ref.WeakReference;

/**
 * 实现这个类的方法 使用如下命令调用：mtcommand://accountUpdateAccountList|...
 */
public abstract class AccountSdkJsFunBase {

    /**
     * 'mtcommand://' scheme
     */
    public final static String MTCOMMAND = "mtcommand";

    /**
     * 发起登录授权
     * <p>
     * mtcommand://accountLoginAuth
     */
    public final static String ACCOUNT_LOGIN_AUTH = "accountLoginAuth";

    /**
     * 登录连接
     * <p>
     * mtcommand://accountLoginConnect
     */
    public final static String ACCOUNT_LOGIN_CONNECT = "accountLoginConnect";

    /**
     * 设置标题栏文本
     * <p>
     * mtcommand://accountSetWebViewTitle
     */
    public final static String ACCOUNT_SET_WEB_VIEW_TITLE = "accountSetWebViewTitle";

    /**
     * 设置标题栏右边按钮
     * <p>
     * mtcommand://accountSetTitleBarRightButton
     */
    public final static String ACCOUNT_SET_TITLE_BAR_RIGHT_BUTTON = "accountSetTitleBarRightButton";

    /**
     * 更新账号列表
     * <p>
     * mtcommand://accountUpdateAccountList
     */
    public final static String ACCOUNT_UPDATE_ACCOUNT_LIST = "accountUpdateAccountList";

    /**
     * 关闭(退出)WebView
     * <p>
     * mtcommand://accountCloseWebView
     */
    public final static String ACCOUNT_CLOSE_WEB_VIEW = "accountCloseWebView";

    /**
     * 刷新token
     * <p>
     * mtcommand://accountRefreshAccessToken
     */
    public final static String ACCOUNT_REFRESH_ACCESS_TOKEN = "accountRefreshAccessToken";

    /**
     * 选择国籍
     * <p>
     * mtcommand://accountSelectCountryCallingCodes
     */
    public final static String ACCOUNT_SELECT_COUNTRY_CALLING_CODES = "accountSelectCountryCallingCodes";

    /**
     * 选择地区
     * <p>
     * mtcommand://accountSelectRegion
     */
    public final static String ACCOUNT_SELECT_REGION = "accountSelectRegion";

    /**
     * 登出
     */
    public final static String ACCOUNT_LOGOUT = "accountLogout";

    /**
     * 选择日期
     * <p>
     * mtcommand://accountSelectDate?
     */
    public final static String ACCOUNT_SELECT_DATE = "accountSelectDate";

    /**
     * 重新登录
     */
    public final static String ACCOUNT_RELOGIN = "accountRelogin";
    /**
     * 第三方授权失败
     */
    public final static String ACCOUNT_THIRD_PARTY_ACCOUNT_AUTH_FAILED = "accountThirdPartyAccountAuthFailed";

    public final static String ACCOUNT_NEED_SHOW_WEB_VIEW = "accountNeedShowWebView";
    public final static String ACCOUNT_BACKING = "accountBacking";
    public final static String ACCOUNT_SAFETY_VERIFIED = "accountSafetyVerified";
    public final static String ACCOUNT_SAFETY_VERIFIY_SUBMITED = "accountSafetyVerifiySubmited";
    public final static String ACCOUNT_SAFETY_VERIFY_USER_IGNORED = "accountSafetyVerifyUserIgnored";
    public final static String ACCOUNT_NOTICE = "accountNotice";
    public final static String ACCOUNT_THIRD_PARTY_ACCOUNT_UNBIND = "accountThirdPartyAccountUnbind";
    public final static String ACCOUNT_READY_SHOW_WEB_VIEW = "accountReadyShowWebView";
    public final static String ACCOUNT_OPEN_ZMXY = "accountOpenZmxy";
    public final static String ACCOUNT_OPEN_WE_BANK_AUTH = "accountOpenWeBankAuth";

    /**
     * Held weakly, so setting a callback does not keep the implementing object reachable. Once
     * that object is collected, getCallback returns null.
     */
    protected WeakReference<JsFunCallback> callback;

    /**
     * Returns null when no callback was ever set, and also when the referent was cleared or
     * collected.
     */
    public JsFunCallback getCallback() {
        return this.callback !=null ? this.callback.get() : null;
    }

    /**
     * Clears the referent but keeps the reference object, so getCallback returns null until
     * setCallback installs a new one. Before any setCallback this does nothing.
     */
    public void clearCallback(){
        if(this.callback !=null)
            this.callback.clear();
    }

    /**
     * Replaces any earlier callback with a new weak reference. Passing null gives a reference
     * whose get returns null.
     */
    public void setCallback(JsFunCallback callback) {
        this.callback = new WeakReference<JsFunCallback>(callback);
    }

    public abstract void onEnter(Uri uri);

    /**
     * 处理协议命令
     *
     * @param uri
     * @param activity
     * @return 是否已处理
     */
    public abstract boolean handle(Uri uri, Activity activity, CommonWebView webView);

    public abstract void onExit(Uri uri);

    /**
     * Null-safe wrapper around Uri.getQueryParameter. It returns null for a null URI or an absent
     * key, and the decoded value otherwise.
     */
    protected String getQueryParam(Uri uri, String key) {
        return uri == null ? null : uri.getQueryParameter(key);
    }

    /**
     * Implemented by the screen hosting the web view. Command handlers call these methods to
     * report what the page asked for.
     */
    public interface JsFunCallback {
        void onLoginAuth(String actionKey, String platform, String type);

        void onTitleBarTextChanged(String text);

        void onAccountListUpdated(String index);

        void onCloseWebView();

        void onRightButtonSet(String disabledKey, String textKey, String removeKey);

        void onReadyShowWebView();

        void onOpenZmxy(String isZmxy, String zoomNickName, String zoomAuth);

        void onLogout();

        void onSafetyVerified(int errorCode);

        void onNoticeShown(int pageWidth);

        void onWebViewShown(int failingCode);

        void onTitleChanged(String title);

        void onTitleBarStyleChanged(int black);

        void onTitleBarColorChanged(int white);

        void onTitleBarIconChanged(String whiteIcon);

        void onBacking();

        void onRelogin();
    }
}

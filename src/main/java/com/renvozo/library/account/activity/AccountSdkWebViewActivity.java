package com.renvozo.library.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.fragment.AccountSdkWebViewFragment;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.util.AccountTokenStorage;
import com.renvozo.library.account.util.JsonUtils;
import com.renvozo.webview.utils.WebH5ModuleUtils;

/**
 * Shows a page of the account web UI (the local offline module, or a remote url) in an
 * {@link AccountSdkWebViewFragment}; the page to show comes in the AccountSdkExtra of the intent.
 */
public class AccountSdkWebViewActivity extends BaseAccountSdkActivity {
    static final String EXTRA_KEY = AccountSdkExtra.class.getSimpleName();
    private static final String INDEX_PAGE = "index.html";

    private static final String KEY_CONTAINER_ID = "account_web_container_id";

    AccountSdkWebViewFragment fragment;
    private int containerId = View.NO_ID;

    /**
     * The file url of the web UI's index page in the unpacked offline module.
     */
    public static String getBaseUrl() {
        return "file://" + WebH5ModuleUtils.getModularFilePath(AccountSdk.getModuleName(), INDEX_PAGE);
    }

    /**
     * The index page url with the given route ("#/..." or a query) appended.
     */
    public static String buildUrl(String route) {
        return TextUtils.isEmpty(route) ? getBaseUrl() : getBaseUrl() + route;
    }

    public static void launchWithClientId(Context context, String clientId) {
        AccountSdkExtra extra = new AccountSdkExtra(clientId);
        extra.url = buildUrl("#/client/dispatch?action=login");
        extra.needCookie = true;
        extra.clientKey = AccountSdk.getClientKey();
        extra.channel = AccountSdk.getChannelId();
        extra.showToolbar = true;
        Intent intent = new Intent(context, AccountSdkWebViewActivity.class);
        intent.putExtra(EXTRA_KEY, extra);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the page for a result when requestCode is not negative; pages that animate in use
     * the transparent activity.
     */
    public static void startActivityWithExtra(Activity activity, AccountSdkExtra extra, int requestCode) {
        Intent intent = new Intent(activity, extra.useTransActivity
                ? AccountSdkWebViewTransActivity.class : AccountSdkWebViewActivity.class);
        intent.putExtra(EXTRA_KEY, extra);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Stores a token granted to the client, given as the JSON of the login response.
     */
    public static void transformTokenByClientId(String clientId, String tokenJson) {
        AccountSdkLoginConnectBean bean = JsonUtils.fromJsonClass(tokenJson, AccountSdkLoginConnectBean.class);
        if (bean != null) {
            AccountTokenStorage.saveLoginInfo(bean, clientId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountSdkExtra extra = getIntent().getParcelableExtra(EXTRA_KEY);
        if (extra == null) {
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        containerId = savedInstanceState != null
                ? savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID) : View.NO_ID;
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        setContentView(container);
        Fragment existing = getSupportFragmentManager().findFragmentById(container.getId());
        if (existing instanceof AccountSdkWebViewFragment) {
            fragment = (AccountSdkWebViewFragment) existing;
        } else {
            fragment = AccountSdkWebViewFragment.newInstance(extra);
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    @Override
    public void onBackPressed() {
        if (fragment == null || !fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}

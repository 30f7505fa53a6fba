package com.renvozo.library.account.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.account.activity.AccountSdkExtra;
import com.renvozo.library.account.protocol.AccountSdkCommandProtocol;
import com.renvozo.library.account.protocol.AccountSdkJsFunBase;
import com.renvozo.webview.core.CommonWebView;

/**
 * The account web page: a CommonWebView showing the page url of its AccountSdkExtra; the page's
 * account commands go to their protocol handlers.
 */
public class AccountSdkWebViewFragment extends AbstractAccountSdkWebViewFragment {

    public static AccountSdkWebViewFragment newInstance(AccountSdkExtra extra) {
        AccountSdkWebViewFragment fragment = new AccountSdkWebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(AccountSdkExtra.class.getSimpleName(), extra);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The script that hands data to the page's handler with the given id.
     */
    public static String buildCallbackScript(AccountSdkWebViewFragment fragment, String handler, String data) {
        return "javascript:MTJs.postMessage({handler: " + handler + ", data: " + data + "});";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setWebView(new CommonWebView(getActivity()));
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        openUrl(extra.url);
    }

    /**
     * Runs an account command of the page (mtcommand://host?...) with the handler of its host.
     */
    @Override
    public boolean shouldInterceptUrl(String url) {
        Uri uri = Uri.parse(url);
        AccountSdkCommandProtocol command = TextUtils.isEmpty(uri.getHost()) ? null : AccountSdkCommandProtocol.setHost(uri.getHost());
        AccountSdkJsFunBase handler = command == null ? null : command.getSchemeProcessor();
        return handler != null && handler.handle(uri, getActivity(), webView);
    }

    /**
     * The scheme of the page's commands.
     */
    @Override
    public String getPageUrl() {
        return AccountSdkJsFunBase.MTCOMMAND;
    }

    public void showMessageRes(int resId) {
        showTip(resId);
    }

    public void runScript(String script) {
        if (webView != null) {
            webView.loadUrl(script);
        }
    }
}

/*
 * WebView built on CommonWebView; every constructor reaches a CommonWebView constructor with the
 * given context, attributes and style, then calls initWebView.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvozo.webview.core.CommonWebView;

/**
 * 自定义WebView
 */
public class AccountSdkWebView extends CommonWebView {

    public AccountSdkWebView(Context context) {
        this(context, null);
        initWebView();
    }

    public AccountSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public AccountSdkWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }

    private void initWebView() {
    }
}

package com.renvozo.library.account.activity;

import android.os.Bundle;
import android.view.View;

/**
 * The web page activity for pages that open without a transition: the page stays hidden until it
 * asks to be shown.
 */
public class AccountSdkWebViewTransActivity extends AccountSdkWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setVisibility(View.INVISIBLE);
    }

    public void makeFragmentVisibleOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().getDecorView().setVisibility(View.VISIBLE);
            }
        });
    }
}

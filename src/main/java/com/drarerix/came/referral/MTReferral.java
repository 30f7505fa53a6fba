/*
 * Web script command whose execute passes a ReferralShareHandler to parseParams, which turns the
 * request parameters into a Model and shares it. execute always returns true, and the command
 * reports itself as synchronous.
 */
package com.drarerix.came.referral;

import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.BaseScript;
import com.renvozo.webview.utils.UnProguard;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

/**
 * Web script command that shares the referral content to the requested platform.
 */
public class MTReferral extends BaseScript {

    /**
     * The handler and the Twitter task use this activity for loading indicators, system services
     * and starting activities.
     */
    WebActivity activity;

    public MTReferral(WebActivity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
        this.activity = activity;
        setScriptHandler(webView.getMTCommandScriptListener());
    }

    @Override
    public boolean execute() {
        parseParams(new ReferralShareHandler(this, Model.class));
        return true;
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }

    public static class Model implements UnProguard {
        public String title;
        public String description;
        public String link;
        public String image;
        public String platform;
    }
}

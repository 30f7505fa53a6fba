/*
 * Handles the count command: execute passes CountCallback with the Model class to parseParams.
 * Model carries a type, an event id and a map of string attributes. Being asynchronous, it
 * bypasses the dispatcher's 500 ms repeat filter.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import java.util.HashMap;

/**
 * CountEvent
 */
public class MTCommandCountScript extends BaseScript {

    public static final String COMMAND_NAME = "count";

    public MTCommandCountScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    @Override
    public boolean execute() {
        parseParams(new CountCallback(this, MTCommandCountScript.Model.class));
        return true;
    }


    public static class Model implements UnProguard {
        public String type;
        public String eventId;
        public HashMap<String, String> attributes;
    }
}

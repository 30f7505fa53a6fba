/*
 * Handles getImageBase64. execute passes the parameters to an ImageBase64GetCallback typed to
 * Model, and encodeInBackground runs an ImageBase64GetRunnable for a parsed model on a new thread.
 * The static pagePaths set is shared across the package; drawImage, for one, adds its saved paths
 * to it. It is wrapped as a synchronized set because threads outside this class write to it.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MTCommandImageBase64GetScript extends BaseScript {
    private static final int DEFAULT_ERROR_CODE = 110;
    public static final String NAME = "getImageBase64";

    /** Paths of the images the app handed to the page (camera, album, drawImage); the page may read these back. */
    static final Set<String> pagePaths = Collections.synchronizedSet(new HashSet<String>());

    public MTCommandImageBase64GetScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    @Override
    public boolean execute() {
        parseParams(new ImageBase64GetCallback(this, Model.class));
        return true;
    }

    void encodeInBackground(final Model model) {
        // Each call starts a new thread, named so that it can be picked out in thread dumps.
        new Thread(new ImageBase64GetRunnable(this, model), "CommonWebView-MTCommandImageBase64GetScript").start();
    }

    public static class Model implements UnProguard {
        public String pic;
    }
}

/*
 * Receives the parsed sharePageInfo Model, logs its fields with the decoded command URI, and asks
 * the bridge handler to share the image, title, description and link. A ShareResultListener tied
 * to this callback reports the outcome to the page.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;

import com.renvozo.webview.utils.WebViewUtils;

class SharePageInfoCallback extends BaseScript.ModelHandler<MTCommandSharePageInfoScript.Model> {
    final MTCommandSharePageInfoScript script;

    SharePageInfoCallback(MTCommandSharePageInfoScript script, Class cls) {
        script.super(cls);
        this.script = script;
    }

    @Override
    public void onModelParsed(MTCommandSharePageInfoScript.Model model) {
        String shareContent = model.description;
        String shareImageUrl = model.image;

        String shareLink = model.link;
        String title = model.title;

        WebViewUtils.logInfo("MTScript", "title==" + title + "==localUri=" + script.getDecodedUri() + " shareContent=" + shareContent + " shareImageUrl=" + shareImageUrl + " link:" + shareLink);
        Activity activity = script.getActivity();
        // With no bridge handler or no activity, nothing is shared and the page receives no
        // callback at all.
        if (script.scriptHandler != null && activity != null) {
            script.scriptHandler.shareImage(activity, shareImageUrl, title, shareContent, shareLink, new ShareResultListener(this));
        }
    }

}

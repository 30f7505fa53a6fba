/*
 * Script command that answers a web page's language query. It resolves the application's language
 * code, maps it through LanguageCodeMapper, and wraps it in an MTJs.postMessage JavaScript call
 * addressed to the handler from getHandler(). It then evaluates that call in the web view and
 * reports the command as handled by returning true.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.BaseScript;
import com.drarerix.came.util.LanguageUtil;

import app.util2.LanguageCodeMapper;

public class GetLanguageCommand extends BaseScript {

    public GetLanguageCommand(Activity activity, CommonWebView commonWebView, Uri uri) {
        super(activity, commonWebView, uri);
    }

    @Override
    public boolean execute() {
        final String language = getLanguageCode();
        final String command = buildScript(getHandler(), language);

        if (!TextUtils.isEmpty(command)) {
            evaluateJs(command);
        }

        return true;
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    private String getLanguageCode() {
        Application app = BaseApplication.getApplication();
        String language = LanguageUtil.resolveLanguageCode(app);
        // The code resolved for the whole application is converted before it is returned, so the
        // page receives the mapped form.
        return LanguageCodeMapper.mapLanguageCode(language);
    }

    private String buildScript(String callBackName, String result) {
        // A null or empty code becomes "en". For handler h1 and code fr the result is
        // javascript:MTJs.postMessage({handler:h1,data: 'fr'}). The handler is inserted unquoted
        // and the data in single quotes.
        String params = TextUtils.isEmpty(result) ? "en" : result;
        return "javascript:MTJs.postMessage({handler:" + callBackName + ",data: '" + params + "'});";
    }
}

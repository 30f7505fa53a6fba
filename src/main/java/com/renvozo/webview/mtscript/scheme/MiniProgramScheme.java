/*
 * Claims URIs whose host is exactly "miniprogram" and runs an MTCommandMiniProgramScript for them,
 * passing this command's handler on to the script.
 */
package com.renvozo.webview.mtscript.scheme;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.MTCommandMiniProgramScript;
import com.renvozo.webview.mtscript.ScriptCommand;

public class MiniProgramScheme extends ScriptCommand {

    @Override
    public boolean canHandle(CommonWebView webView, Uri uri) {
        // A null uri is compared as an empty host, so it is never claimed.
        return "miniprogram".equals(uri == null ? "" : uri.getHost());
    }

    @Override
    public boolean handleCommand(Activity activity, CommonWebView webView, Uri uri) {
        MTCommandMiniProgramScript script = new MTCommandMiniProgramScript(activity, webView, uri);
        script.setMiniProgramHandler(getCommandHandler());
        script.execute();
        // Reports the command as handled when this command or the web view has a handler, whatever
        // the script does later.
        return getCommandHandler() != null || webView.getCommandScriptHandler() != null;
    }
}

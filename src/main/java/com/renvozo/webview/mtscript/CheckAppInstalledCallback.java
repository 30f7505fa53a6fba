/*
 * Turns the parsed package list into one flag per package through queryInstalledFlags, and posts
 * the flags to the page under the request's handler.
 */
package com.renvozo.webview.mtscript;

import java.util.ArrayList;

class CheckAppInstalledCallback extends BaseScript.ModelHandler<MTCommandCheckAppInstalledScript.Model> {
    final MTCommandCheckAppInstalledScript script;

    CheckAppInstalledCallback(MTCommandCheckAppInstalledScript script, Class aModelClass) {
        script.super(aModelClass);
        this.script = script;
    }

    @Override
    public void onModelParsed(MTCommandCheckAppInstalledScript.Model model) {
        // A null or empty list returns without any reply to the page.
        if (model.packages == null || model.packages.size() <= 0) {
            return;
        }

        final ArrayList<Integer> results = script.queryInstalledFlags(model.packages);
        script.evaluateJs(script.buildResultScript(script.getHandler(), results));
    }


}

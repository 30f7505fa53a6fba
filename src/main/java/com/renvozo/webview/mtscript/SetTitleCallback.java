/*
 * Sets the activity's title from the parsed content field of a setTitle Model. It does nothing
 * once the script's activity is gone.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;

class SetTitleCallback extends BaseScript.ModelHandler<MTCommandSetTitleScript.Model> {
    final MTCommandSetTitleScript script;

    SetTitleCallback(MTCommandSetTitleScript script, Class cls) {
        // ModelHandler is an inner class of BaseScript, so this qualified super call makes the
        // given script the handler's enclosing instance.
        script.super(cls);
        this.script =script;
    }

    @Override
    public void onModelParsed(MTCommandSetTitleScript.Model model) {
        Activity activity = script.getActivity();
        if (activity != null) {
            activity.setTitle(model.content);
        }
    }
}

/*
 * Passes each parsed sharePhoto Model straight to the script's sharePhoto. The qualified super
 * call binds this handler to that script.
 */
package com.renvozo.webview.mtscript;

class SharePhotoCallback extends BaseScript.ModelHandler<MTCommandSharePhotoScript.Model> {
    final MTCommandSharePhotoScript script;

    SharePhotoCallback(MTCommandSharePhotoScript script, Class cls) {
        script.super(cls);
        this.script = script;
    }

    @Override
    public void onModelParsed(MTCommandSharePhotoScript.Model model) {
        script.sharePhoto(model);
    }
}

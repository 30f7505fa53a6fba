/*
 * Hands the parsed image request model to the script's encodeInBackground.
 */
package com.renvozo.webview.mtscript;

class ImageBase64GetCallback extends BaseScript.ModelHandler<MTCommandImageBase64GetScript.Model> {
    final MTCommandImageBase64GetScript script;

    ImageBase64GetCallback(MTCommandImageBase64GetScript script, Class aModelClass) {
        script.super(aModelClass);
        this.script = script;
    }

    @Override
    public void onModelParsed(MTCommandImageBase64GetScript.Model model) {
        script.encodeInBackground(model);
    }
}

/*
 * Passes the parsed model to the script's downloadImage on the calling thread.
 */
package com.renvozo.webview.mtscript;

class DownloadImageCallback extends BaseScript.ModelHandler<MTCommandDownloadImageScript.Model> {
    final MTCommandDownloadImageScript script;

    DownloadImageCallback(MTCommandDownloadImageScript script, Class aModelClass) {
        script.super(aModelClass);
        this.script = script;
    }

    @Override
    public void onModelParsed(MTCommandDownloadImageScript.Model model) {
        script.downloadImage(model);
    }
}

/*
 * Passes the parsed model to the script's downloadModule on the calling thread.
 */
package com.renvozo.webview.mtscript;

class DownloadModularCallback extends BaseScript.ModelHandler<MTCommandDownloadModularScript.Model> {
    final MTCommandDownloadModularScript script;

    DownloadModularCallback(MTCommandDownloadModularScript script, Class aModelClass) {
        script.super(aModelClass);
        this.script = script;
    }

    @Override
    public void onModelParsed(MTCommandDownloadModularScript.Model model) {
        script.downloadModule(model);
    }
}

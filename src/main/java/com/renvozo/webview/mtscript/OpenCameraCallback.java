/*
 * Inner ModelHandler of BaseScript, bound to its script through script.super(model); the parsed
 * camera model goes straight to openCamera on that script.
 */
package com.renvozo.webview.mtscript;

class OpenCameraCallback extends BaseScript.ModelHandler<MTCommandOpenCameraScript.Model> {

    final MTCommandOpenCameraScript script;

    OpenCameraCallback(MTCommandOpenCameraScript script, Class<MTCommandOpenCameraScript.Model> model) {
        script.super(model);
        this.script = script;
    }

    @Override
    public void onModelParsed(MTCommandOpenCameraScript.Model model) {
        script.openCamera(model);
    }
}

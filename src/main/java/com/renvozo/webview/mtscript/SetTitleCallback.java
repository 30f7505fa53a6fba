package com.renvozo.webview.mtscript;

class SetTitleCallback extends BaseScript.ModelHandler<MTCommandSetTitleScript.Model> {
    final MTCommandSetTitleScript script;

    SetTitleCallback(MTCommandSetTitleScript script, Class cls) {
        script.super(cls);
        this.script =script;
    }

    @Override
    public void onModelParsed(MTCommandSetTitleScript.Model model) {
    }
}

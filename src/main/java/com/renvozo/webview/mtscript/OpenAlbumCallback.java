/*
 * Inner ModelHandler of BaseScript, bound to its script through script.super(model); the parsed
 * album model goes straight to openAlbum on that script.
 */
package com.renvozo.webview.mtscript;

class OpenAlbumCallback extends BaseScript.ModelHandler<MTCommandOpenAlbumScript.Model> {

    final MTCommandOpenAlbumScript script;

    OpenAlbumCallback(MTCommandOpenAlbumScript script, Class<MTCommandOpenAlbumScript.Model> model) {
        script.super(model);
        this.script = script;
    }

    @Override
    public void onModelParsed(MTCommandOpenAlbumScript.Model model) {
        script.openAlbum(model);
    }
}

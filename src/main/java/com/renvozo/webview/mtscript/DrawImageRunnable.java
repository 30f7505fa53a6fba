/*
 * Worker body for DrawImageCallback: it calls the owning script's drawImage with the captured
 * model.
 */
package com.renvozo.webview.mtscript;

class DrawImageRunnable implements Runnable {
    final DrawImageCallback callback;
    final MTCommandDrawImageScript.Model model;

    DrawImageRunnable(DrawImageCallback callback, MTCommandDrawImageScript.Model model) {
        this.callback = callback;
        this.model = model;
    }


    @Override
    public void run() {
        callback.script.drawImage(model);
    }
}

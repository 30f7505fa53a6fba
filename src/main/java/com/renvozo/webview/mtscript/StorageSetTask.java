/*
 * Saves a key/value pair to file, then runs the script's callback JavaScript so the page learns
 * that the write has finished.
 */
package com.renvozo.webview.mtscript;

import com.renvozo.webview.utils.WebH5ModuleUtils;

class StorageSetTask implements Runnable {
    final MTCommandStorageScript script;
    final MTCommandStorageScript.Model model;

    StorageSetTask(MTCommandStorageScript script, MTCommandStorageScript.Model model) {
        this.script = script;
        this.model = model;
    }

    @Override
    public void run() {
        WebH5ModuleUtils.saveKeyValue2File(model.key, model.value);
        script.evaluateJs(script.buildCallbackJs());
    }
}

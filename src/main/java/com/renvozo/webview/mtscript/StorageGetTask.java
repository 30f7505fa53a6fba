/*
 * Reads the stored value for a key off the main thread and posts it to the page through the
 * script's handler.
 */
package com.renvozo.webview.mtscript;

import android.text.TextUtils;

import com.renvozo.webview.utils.WebH5ModuleUtils;

class StorageGetTask implements Runnable {
    final MTCommandStorageScript script;
    final String key;

    StorageGetTask(MTCommandStorageScript script, String key) {
        this.script = script;
        this.key = key;
    }

    @Override
    public void run() {
        String result = WebH5ModuleUtils.readModularFile(key);
        if (TextUtils.isEmpty(result)) {
            // If the value is missing or empty, the page receives a code of 110 instead.
            result = " {'code':110} ";
        }
        script.evaluateJs(JsScriptFactory.buildPostMessageScript(script.getHandler(), result));
    }
}

/*
 * Resolves the requested picture path and posts one script to the page: an image script when the
 * path passes the checks, otherwise the result script with code 110.
 */
package com.renvozo.webview.mtscript;

import android.text.TextUtils;

import java.io.File;

import com.renvozo.library.log.FileUtils;
import com.renvozo.webview.utils.WebH5ModuleUtils;

class ImageBase64GetRunnable implements Runnable {
    final MTCommandImageBase64GetScript script;
    final MTCommandImageBase64GetScript.Model model;

    ImageBase64GetRunnable(MTCommandImageBase64GetScript script, MTCommandImageBase64GetScript.Model model) {
        this.script = script;
        this.model = model;
    }

    @Override
    public void run() {
        // 默认返回图片获取失败的结果
        String script_string = JsScriptFactory.buildResultScript(script.getHandler(), 110);
        try {
            String pic = model.pic;
            if (!TextUtils.isEmpty(pic)) {
                // Relative paths resolve against the module directory, while absolute ones are
                // used as given.
                File base = WebH5ModuleUtils.getModularDir("");
                File file = new File(pic);
                if (!file.isAbsolute()) {
                    file = new File(base, pic);
                }
                // The canonical form removes ".." and symlinks. For example, "a/../../x.png" lands
                // outside base and fails the prefix test below.
                pic = file.getCanonicalPath();

                // The original path must be a recorded page path, or the canonical path must lie
                // under base plus a separator; in both cases the file must exist.
                if ((MTCommandImageBase64GetScript.pagePaths.contains(model.pic) || pic.startsWith(base.getCanonicalPath() + File.separator))
                        && FileUtils.isFileExists(pic)) {
                    script_string = JsScriptFactory.buildImageScript(script.getHandler(), pic);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A reply is posted in every case; exceptions such as a failing getCanonicalPath leave the
        // failure script in place.
        script.evaluateJs(script_string);
    }
}

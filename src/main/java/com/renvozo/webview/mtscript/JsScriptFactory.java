/*
 * Builds the JavaScript strings that the native side runs in a CommonWebView to talk to H5 pages.
 * getBridgeScript installs the page-side MTJs object. Every other builder emits calls to
 * MTJs.postMessage or MTJs.dispatchEvent, so the bridge must already be in the page, and
 * getBridgeMissingCheckScript tests for that. Values are spliced into the script text unescaped,
 * so each must already be a valid JavaScript literal or expression. The class keeps no state of
 * its own; it reads the static CommonWebView config and adds to
 * MTCommandImageBase64GetScript.pagePaths.
 */
package com.renvozo.webview.mtscript;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renvozo.library.h.app.AppUtils;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.FileUtils;
import com.renvozo.webview.utils.WebH5ModuleUtils;
import com.renvozo.webview.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JS脚本工厂，负责真正WebH5和JS交互时要加载到WebView中的脚本内容
 */

public class JsScriptFactory {

    /**
     * Used twice: read from the init params map, and written as the name of the language field in
     * the init object.
     */
    public static final String LANGUAGE_KEY = "language";

    private static final String BRIDGE_SCRIPT = "!function(a,b){function c(a,b){b=b?f(JSON.stringify(b)):\"\",w(a)?Object.keys(a).map(function(b){a=b+\"://\"+a[b]}):a=\"mtcommand://\"+a;var c=a+(b?\"?\"+b:\"\"),e=d(c,b);return a+=\"?handler=\"+e,{scheme:a,cmd:c,params:b,handler:e}}function d(a,b){var c=D[a];return c||(c=A++),D[a]=c,D[\"__\"+c]=b,c}function e(a){return\"MTJsWebviewConnect\"+a}function f(a){try{a=decodeURIComponent(a)}catch(b){}return a}function g(b,c){h(b);var d=e(b);c&&(C[d]=c,a.addEventListener(d,c,!1))}function h(b){var c=e(b),d=C[c];d&&(delete C[c],a.removeEventListener(c,d,!1))}function i(a,b,d){var e=c(a,b);return x(d)&&g(e.handler,function(a){var b=a.data,c=b.handler;h(c),d.call(MTJs,b)}),l(e.scheme),e}function j(a){var b=e(a.handler);return k(b,a),this}function k(c,d){var e=B[c];return e||(x(b.CustomEvent)?e=new b.CustomEvent(c,{bubbles:!0,cancelable:!0}):x(b.createEvent)&&(e=b.createEvent(\"Event\"),e.initEvent(c,!0,!0)),B[c]=e),d&&e&&(e.data=d),e?a.dispatchEvent(e):alert(\"MTJs Error: dispatchEvent\"),this}function l(a){return setTimeout(function(){var c=b.createElement(\"iframe\");c.src=a,c.style.display=\"none\",b.body.appendChild(c),setTimeout(function(){c.parentNode.removeChild(c)},300)},0),this}function m(a){if(!a)return\"\";a=\"__\"+a;var b;return b=D[a]?D[a]:\"\"}function n(a){if(!w(a))return this;var b={img_url:\"image\",content:\"description\",url:\"link\"};return Object.keys(b).forEach(function(c){if(a[c]){var d=a[c];delete a[c],a[b[c]]=d}}),E=a,this}function o(a){if(F)return F;var c=200,d=200,e=10;return w(a)&&(a.width&&(c=parseInt(a.width,10)||c),a.height&&(d=parseInt(a.height,10)||d),a[\"byte\"]&&(e=parseInt(a[\"byte\"],10)||e)),F={title:E.title||p(\"title\")||b.title,image:E.image||p(\"image\")||q(c,d),description:E.description||p(\"description\")||r(e),link:E.link||p(\"link\")||location.href}}function p(a){var c=b.querySelector('meta[property=\"og:'+a+'\"]');return c?c.getAttribute(\"content\")||\"\":\"\"}function q(a,c){var d=b.querySelectorAll(\"img\");if(d.length)for(var e=0,f=d.length;e<f;e++){var g=d[e],h=g.width,i=g.height;if(h>=a&&i>=c)return g.src}return\"\"}function r(a){var c=b.querySelector('meta[name=\"description\"]');if(c)return c.getAttribute(\"content\")||\"\";for(var d=\"h1,h2,h3,h4,h5,p\".split(\",\"),e=0,f=d.length;e<f;e++){var g=b.querySelectorAll(d[e]);if(g.length)for(var h=0,i=g.length;h<i;h++){var j=g[h],k=j.innerText;if(y(k)>=a)return k}}return\"\"}function s(a){var b={},c=\"sharePageInfo\",d=o(a);for(var e in d)d.hasOwnProperty(e)&&(E[e]?b[e]=encodeURIComponent(f(E[e])):b[e]=encodeURIComponent(d[e]));return x(E.success)?i(c,b,function(a){E.success(a)}):i(c,b),this}function t(b){return a.postImageData=function(){return G?b:void androidPostImageData.saveShareImage(b)},this}function u(b){return G?(a.postImageData=function(){return b},i(\"postImageData\")):(androidresult.saveToClient(b),this)}function v(a){return\"string\"==typeof a}function w(a){return\"[object Object]\"==Object.prototype.toString.call(a)}function x(a){return\"function\"==typeof a}function y(a){a=a.toString().trim();for(var b=0,c=0,d=a.length;c<d;c++)b+=a.charCodeAt(c)>0&&a.charCodeAt(c)<128?1:2;return Math.ceil(b/2)}var z=575,A=1,B={},C={},D={},E={},F=null,G=/(iPhone|iPad|iPod|iOS)/gi.test(navigator.userAgent),H=a.androidPostImageData;H=w(H)?H:{},H.saveShareImage=function(a){return prompt(\"MTJs:saveShareImage\",a)},a.androidPostImageData=H;var I=a.androidresult;I=w(I)?I:{},I.saveToClient=function(a){return prompt(\"MTJs:saveToClient\",a)},a.androidresult=I;var J={v:z,nativeCall:i,postMessage:j,dispatchEvent:k,send:l,getParams:m,onSharePageInfo:n,getSharePageInfo:o,callSharePageInfo:s,saveShareImage:t,saveToClient:u,isString:v,isObject:w,isFn:x,getByte:y};a.MTJs=J,a.WebviewJsBridge=J,a.MPJs=J,[\"Webview\",\"Meipai\"].forEach(function(a,b){J.dispatchEvent(a+\"JsBridgeReady\")})}(window,document);";

    /**
     * handler and data are inserted verbatim, and empty or null data becomes ''; for example,
     * handler 3 and data {"a":1} give javascript:MTJs.postMessage({handler: 3, data: {"a":1}});.
     */
    public static String buildPostMessageScript(String handler, String data) {
        return
                "javascript:"
                        + "MTJs.postMessage({"
                        + "handler: " + handler
                        + ", data: " + (TextUtils.isEmpty(data) ? " '' " : data)
                        + "});";
    }

    /**
     * For example, handler 5 and code 0 give javascript:MTJs.postMessage({handler: 5, data: {
     * code:0}});.
     */
    public static String buildResultScript(String handler, int code) {
        return
                "javascript:"
                        + "MTJs.postMessage({"
                        + "handler: " + handler
                        + ", data: { code:" + code + "}"
                        + "});";
    }

    /**
     * With no WebView, softid falls back to CommonWebView.getSoftId() and the language comes from
     * WebViewUtils.getLanguageCode().
     */
    public static String buildInitScriptWithParams(String jsonData, Map<String, String> params) {
        return buildInitScriptFull(null, jsonData, params, WebViewUtils.getLanguageCode());
    }

    /**
     * webView must be non-null, because its extra data, init params and language are read
     * directly.
     */
    public static String buildInitScript(CommonWebView webView) {
        return buildInitScriptFull(webView, webView.getExtraData(), webView.getExtraJsInitParams(), webView.getWebLanguage());
    }

    /**
     * Emits one MTJs.dispatchEvent('_init_', {...}) call whose object holds the fixed device and
     * app fields, then data, then the page params, then the global config params, in that order.
     */
    public static String buildInitScriptFull(CommonWebView webView, String jsonData, Map<String, String> params, String webLanguage) {
        String language = webLanguage;

        // For example, webLanguage "en" with a params language of "zh" gives "zh", while a params
        // language of "" keeps "en".
        if (params != null && params.containsKey(LANGUAGE_KEY)) {
            String paramsLanguage = params.get(LANGUAGE_KEY);
            if (!TextUtils.isEmpty(paramsLanguage)) {
                language = paramsLanguage;
            }
        }
        // EXTRA_JS_INIT_PARAMS 中language优先
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:")
                .append("MTJs.dispatchEvent('_init_', {");
        // The width field carries the value of getMaxHeapRatio, not a screen width.
        int width = WebH5ModuleUtils.getMaxHeapRatio();
        builder.append("width").append(":").append(width);
        builder.append(", appVersion").append(": '").append(AppUtils.getVersionName()).append("'");
        // The language is single-quoted; a null language is appended by StringBuilder as 'null'.
        builder.append(", ").append(LANGUAGE_KEY).append(": '").append(language).append("'");
        builder.append(", ").append("istest").append(":").append(CommonWebView.getIsForTest() ? 1 : 0);
        builder.append(", ").append("platform").append(":").append("2");
        builder.append(", ").append("device").append(":").append("'").append(DeviceUtils.getModel()).append("'");
        int ram = WebH5ModuleUtils.getMemoryMb();
        builder.append(", ").append("ram").append(":").append(ram);
        builder.append(", ").append("lowMachine").append(":").append(WebH5ModuleUtils.isMemorySufficient(ram) ? "true" : "false");
        // A null webView (the buildInitScriptWithParams path) uses the static soft id instead of
        // the view's current one.
        builder.append(", ").append("softid").append(":").append(webView == null ? CommonWebView.getSoftId() : webView.getCurrentSoftId());
        builder.append(", ").append("h5debug").append(":").append(CommonWebView.getIsForDeveloper() ? "true" : "false");
        // jsonData is inserted raw as the data field, so it must be a valid JavaScript expression.
        if (!TextUtils.isEmpty(jsonData)) {
            builder.append(", data: ").append(jsonData);
        }
        if (params != null && params.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                String key = entry.getKey();
                // Skipped because the language was already written above; without the skip the
                // object would carry it twice.
                if (LANGUAGE_KEY.equals(key)) {
                    continue;
                }
                String value = entry.getValue();
                // Only empty or null values are replaced with ''; anything else is inserted
                // unquoted, so string values must carry their own quotes.
                if (TextUtils.isEmpty(value)) {
                    value = "''";
                }
                builder.append(", ").append(key).append(":").append(value);
            }
        }
        // Config params are added to every page's init object after the page params, and language
        // is not skipped here, so a language key in the config adds a second language field.
        ScriptPayload config = CommonWebView.getWebH5Config();
        if (config != null) {
            HashMap<String, String> jsInitParams = config.getParams();
            if (jsInitParams != null && jsInitParams.size() > 0) {
                Iterator<Map.Entry<String, String>> iterator = jsInitParams.entrySet().iterator();
                Map.Entry<String, String> entry;
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(value)) {
                        value = "''";
                    }
                    builder.append(", ").append(key).append(":").append(value);
                }
            }
        }


        return builder.append("});").toString();
    }

    /**
     * Posts a local image to the page as {"img":"<base64>"} through the handler, first shrinking
     * large images.
     */
    public static String buildImageScript(String handler, String imgPath) {
        String ret;
        int[] size = BitmapUtils.getImageSize(imgPath);
        // The limit equals 1600×1200. A 4000×3000 image (12,000,000 px) is reloaded within
        // 1600×1200, while an image of exactly 1600×1200 is sent as is.
        if (size[0] * size[1] > 1920000) {//图片像素数超过1920000则压缩
            Bitmap bitmap = BitmapUtils.loadBitmap(imgPath, 1600, 1200);
            // If loading fails, the original path is encoded unchanged.
            if (bitmap != null) {
                WebViewUtils.logInfo("MTJavaScriptFactory", "scale image from " + size[0] + "x"
                        + size[1]);
                size[0] = bitmap.getWidth();
                size[1] = bitmap.getHeight();
                String newFileSize = size[0] + "x" + size[1];
                // The scaled copy is written beside the source; for example, /a/b.jpg scaled to
                // 1600x1200 becomes /a/b.jpg_1600x1200, saved as JPEG.
                String newFilePath = imgPath + "_" + newFileSize;
                BitmapUtils.saveBitmap(bitmap, newFilePath, Bitmap.CompressFormat.JPEG);
                bitmap.recycle();
                imgPath = newFilePath;
                WebViewUtils.logInfo("MTJavaScriptFactory", "scale image to " + newFileSize);
            }
        }

        String base64 = FileUtils.readBase64File(imgPath);
        StringBuilder sb = new StringBuilder();
        sb.append("{\"img\":\"");
        sb.append(base64);
        sb.append("\"}");

        ret = buildPostMessageScript(handler, sb.toString());
        return ret;
    }

    /**
     * Returns two scripts carrying the same data: a '_getCameraData_' event dispatch and a
     * postMessage to the handler.
     */
    public static String[] buildCameraDataScripts(final String handler,
            final String imgPath,
            final int setWidth,
            final int setHeight) {
        String imgPathCpy = imgPath;

        float scale = 1;
        int[] size = BitmapUtils.getImageSize(imgPathCpy);
        String data;

        // If only one target side is positive, that side sets the scale; for example, 4000×3000
        // with setWidth 800 gives 0.2, which is 800×600.
        if (setWidth > 0 && setHeight == 0) {
            scale = (float) setWidth / (float) size[0];
        } else if (setHeight > 0 && setWidth == 0) {
            scale = (float) setHeight / (float) size[1];
        } else if (setHeight > 0 && setWidth > 0) {
            int oldMax, newMax;
            if (size[0] >= size[1]) {
                oldMax = size[0];
                newMax = setWidth;
            } else {
                oldMax = size[1];
                newMax = setHeight;
            }
            scale = (float) newMax / (float) oldMax;
        }
        // An exact float comparison: a target equal to the current size gives exactly 1 and
        // creates no new file.
        if (scale != 1) {
            // The full-size bitmap is decoded and then scaled; if that yields null, the original
            // path and size are reported.
            Bitmap bitmap = BitmapUtils.scaleBitmap(BitmapUtils.loadBitmap(imgPathCpy), scale, true);
            if (bitmap != null) {
                WebViewUtils.logInfo("MTJavaScriptFactory", "scale image from " + size[0]
                        + "x" + size[1]);
                size[0] = bitmap.getWidth();
                size[1] = bitmap.getHeight();
                String newFileSize = size[0] + "x" + size[1];
                String newFilePath = imgPathCpy + "_" + newFileSize;
                BitmapUtils.saveBitmap(bitmap, newFilePath, Bitmap.CompressFormat.JPEG);
                bitmap.recycle();
                imgPathCpy = newFilePath;
                WebViewUtils.logInfo("MTJavaScriptFactory", "scale image to " + newFileSize);
            }
        }
        // For example, [{width:800,height:600,img:'/a/b.jpg_800x600'}]. The path is single-quoted
        // but not escaped.
        data = "[{" + "width" + ":" + size[0]
                + "," + "height" + ":" + size[1]
                + "," + "img" + ":" + "'" + imgPathCpy + "'}]";
        // Records the delivered path in a shared static list.
        MTCommandImageBase64GetScript.pagePaths.add(imgPathCpy);
        return new String[]{
                "javascript:MTJs.dispatchEvent('_getCameraData_',"
                        + data + ");",
                buildPostMessageScript(handler, data)
        };
    }

    public static String buildClearBodyScript() {
        // Replaces the page body with an empty string.
        return "javascript:" + "document.body.innerHTML=" + "\"\";";
    }

    public static String getBridgeScript() {
        return "javascript:" + BRIDGE_SCRIPT;
    }

    public static String getBridgeMissingCheckScript() {
        // Carries no javascript: prefix; this is a bare expression that is true when the bridge
        // has not been installed.
        return "window." + "MTJs === undefined";
    }

    public static String getResumeScript() {
        // Also unprefixed, unlike most builders here.
        return "MTJs.dispatchEvent('_onResume_');";
    }

}

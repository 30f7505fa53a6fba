/*
 * Every static method here returns a fixed value: isEnabled gives false and the other three give
 * null, so callers must handle null results.
 */
package com.renvozo.webview.core;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class WebResourceLoader {

    @Deprecated
    public static boolean isEnabled() {
        return false;
    }

    @Deprecated
    public static File getCacheDirectory() {
        return null;
    }

    public static Object loadResource(String url, Map<String, String> headers) {
        return null;
    }

    public static InputStream openStream(String url, boolean useCache) {
        return null;
    }
}

/*
 * Builds a FilterData from a filter description and a resource location by handing both paths to
 * native parsing and wrapping the returned handle.
 */
package com.renvozo.parse;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.renvozo.core.MTFilterLibrary;

@Keep
public class FilterDataHelper extends MTFilterLibrary {
    /**
     * Convenience overload that passes 0 for width and height.
     */
    public static FilterData parserFilterData(final String filterPath, final String resourcePath) {
        return parserFilterData(filterPath, resourcePath, 0, 0);
    }

    public static FilterData parserFilterData(String filterPath, String resourcePath, final int width, final int height) {
        // replaceAll removes every occurrence of "assets/", not only a leading one: "assets/f/a"
        // becomes "f/a". Null or empty paths pass through unchanged.
        if (!TextUtils.isEmpty(resourcePath)) {
            resourcePath = resourcePath.replaceAll("assets/", "");
        }
        if (!TextUtils.isEmpty(filterPath)) {
            filterPath = filterPath.replaceAll("assets/", "");
        }
        // The new FilterData owns the parsed handle and frees it when it is finalized.
        return new FilterData(nParserFilterData(filterPath, resourcePath, width, height));
    }

    private static native long nParserFilterData(final String filterPath, final String resourcePath, final int width, final int height);
}

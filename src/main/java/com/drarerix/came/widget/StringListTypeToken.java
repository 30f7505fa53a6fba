/*
 * Named TypeToken subclass that keeps the generic List<String> type at runtime, so Gson can parse
 * the ArCoreUtils JSON whitelist into a list of strings.
 */
package com.drarerix.came.widget;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListTypeToken extends TypeToken<List<String>> {
}

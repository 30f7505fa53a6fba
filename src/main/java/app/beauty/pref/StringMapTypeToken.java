/*
 * Gives Gson the full Map<String, String> type at runtime.
 */
package app.beauty.pref;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapTypeToken extends TypeToken<Map<String, String>> {

}

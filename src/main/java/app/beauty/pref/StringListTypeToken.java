/*
 * Captures List<String> at runtime so Gson can parse AdConfig's video list.
 */
package app.beauty.pref;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListTypeToken extends TypeToken<List<String>> {
}

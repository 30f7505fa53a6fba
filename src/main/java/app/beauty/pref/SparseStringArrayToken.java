/*
 * Captures SparseArray<String> at runtime so Gson can parse ArMaterialConfig's unlocked ids.
 */
package app.beauty.pref;

import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;

final class SparseStringArrayToken extends TypeToken<SparseArray<String>> {
}

/*
 * Read-only lookup API over channel configuration, shaped like Android's resource getters: callers
 * pass a resource name and get back a typed value, or the given default or null when it is absent.
 * In the implementations here, dimension and fraction getters decode a stored packed complex int
 * using DisplayMetrics or base sizes. ResourceEntry describes one stored value by its type, its
 * name and whether it came from channel data.
 */
package com.renvozo.library.eva;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import java.util.Collection;

public interface ChannelResources {
    @Nullable
    String getChannel();

    @Nullable
    String getString(@NonNull String key);

    @Nullable
    String[] getStringArray(@NonNull String key);

    boolean getBoolean(@NonNull String key, boolean defValue);

    int getInt(@NonNull String key, int defValue);

    @ColorInt
    int getColor(@NonNull String key, @ColorInt int defValue);

    int getDimensionPixelSize(@NonNull String key, int defValue, @NonNull DisplayMetrics metrics);

    float getDimension(@NonNull String key, float defValue, @NonNull DisplayMetrics metrics);

    int getDimensionPixelOffset(@NonNull String key, int defValue, @NonNull DisplayMetrics metrics);

    float getFraction(@NonNull String key, int base, int pbase, float defValue);

    @Nullable
    int[] getIntArray(@NonNull String key);

    Collection<ResourceEntry> getEntries();

    /**
     * The TYPE_ constants are the prefixes that come before '/' in config keys.
     */
    interface ResourceEntry {
        String TYPE_STRING = "string";
        String TYPE_ARRAY = "array";
        String TYPE_BOOL = "bool";
        String TYPE_INTEGER = "integer";
        String TYPE_INTEGER_ARRAY = "integer-array";
        String TYPE_COLOR = "color";
        String TYPE_DIMEN = "dimen";
        String TYPE_FRACTION = "fraction";

        String getType();

        String getKey();

        boolean isChannelValue();

        <T> T getValue();
    }
}

/*
 * Answers ChannelResources lookups directly from one config map, in the shape ChannelConfigReader
 * fills. Each getter builds the map key from a type prefix and the name through ResourceKeys.join
 * and casts the stored object. Colour and integer values are stored Integers, while dimensions and
 * fractions are packed complex ints that TypedValue decodes with the caller's metrics or bases.
 * The array getters return copies, so callers cannot change the arrays held in the shared map.
 */
package com.renvozo.library.eva;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

class MapChannelInfo extends AbstractChannelInfo {
    private final Map<String, Object> values;
    private final String channel;

    MapChannelInfo(@NonNull Map<String, Object> values) {
        this.values = values;
        // The cast relies on the "channel" entry being a String, which ChannelConfigReader stores
        // through getString.
        this.channel = (String) values.get(ChannelManager.KEY_CHANNEL);
    }

    @Nullable
    @Override
    public String getChannel() {
        return channel;
    }

    @Nullable
    @Override
    public String getString(@NonNull String key) {
        return lookup(ResourceEntry.TYPE_STRING, key, null);
    }

    @Nullable
    @Override
    public String[] getStringArray(@NonNull String key) {
        String[] value = lookup(ResourceEntry.TYPE_ARRAY, key, null);
        return value != null ? Arrays.copyOf(value, value.length) : null;
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        // When the key is absent the boxed defValue comes back; a stored value of another type
        // fails with ClassCastException here.
        return lookup(ResourceEntry.TYPE_BOOL, key, defValue);
    }

    @Override
    public int getInt(@NonNull String key, int defValue) {
        return lookup(ResourceEntry.TYPE_INTEGER, key, defValue);
    }

    @ColorInt
    @Override
    public int getColor(@NonNull String key, @ColorInt int defValue) {
        // Looked up with a null default so that absence is detected before unboxing.
        Integer value = lookup(ResourceEntry.TYPE_COLOR, key, null);
        return value != null ? value : defValue;
    }

    @Override
    public int getDimensionPixelSize(@NonNull String key, int defValue, @NonNull DisplayMetrics metrics) {
        Integer value = lookup(ResourceEntry.TYPE_DIMEN, key, null);
        // For example, a stored 16dp value becomes 32 pixels when the metrics density is 2.
        return value != null ? TypedValue.complexToDimensionPixelSize(value, metrics) : defValue;
    }

    @Nullable
    @Override
    public int[] getIntArray(@NonNull String key) {
        int[] value = lookup(ResourceEntry.TYPE_INTEGER_ARRAY, key, null);
        return value != null ? Arrays.copyOf(value, value.length) : null;
    }

    @Override
    public Collection<ResourceEntry> getEntries() {
        // Passing true marks every entry as a channel value; MergedChannelInfo passes false for
        // its own map.
        return super.collectEntries(values, true);
    }

    @Override
    public float getDimension(@NonNull String key, float defValue, @NonNull DisplayMetrics metrics) {
        Integer value = lookup(ResourceEntry.TYPE_DIMEN, key, null);
        return value != null ? TypedValue.complexToDimension(value, metrics) : defValue;
    }

    @Override
    public int getDimensionPixelOffset(@NonNull String key, int defValue, @NonNull DisplayMetrics metrics) {
        Integer value = lookup(ResourceEntry.TYPE_DIMEN, key, null);
        return value != null ? TypedValue.complexToDimensionPixelOffset(value, metrics) : defValue;
    }

    @Override
    public float getFraction(@NonNull String key, int base, int pbase, float defValue) {
        Integer value = lookup(ResourceEntry.TYPE_FRACTION, key, null);
        // For example, a stored 50% with a base of 200 gives 100.
        return value != null ? TypedValue.complexToFraction(value, base, pbase) : defValue;
    }

    @SuppressWarnings("unchecked")
    private <T> T lookup(@NonNull String type, @NonNull String key, T defaultValue) {
        Object value = values.get(ResourceKeys.join(type, key));
        if (value != null) {
            return (T) value;
        } else {
            return defaultValue;
        }
    }
}

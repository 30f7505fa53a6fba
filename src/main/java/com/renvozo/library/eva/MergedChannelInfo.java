/*
 * Layers one config map over an optional fallback ChannelResources: each getter looks in its own
 * map first and, only when the key is absent there, asks the fallback with the same arguments.
 * ChannelManager.parseChannelInfo builds it from another APK's values, using the app's own channel
 * info as the fallback. getEntries merges the two sources, and an own-map entry replaces any
 * fallback entry with the same type and key.
 */
package com.renvozo.library.eva;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

class MergedChannelInfo extends AbstractChannelInfo {
    private final Map<String, Object> values;
    private final String channel;

    /**
     * When this is null there is no second source, and getters return the own map's value or the
     * default.
     */
    @Nullable
    private final ChannelResources fallback;

    MergedChannelInfo(@NonNull Map<String, Object> values, @Nullable ChannelResources fallback) {
        this.values = values;
        this.channel = (String) values.get(ChannelManager.KEY_CHANNEL);
        this.fallback = fallback;
    }

    @Nullable
    @Override
    public String getChannel() {
        // A channel in the own map wins even when the fallback holds a different one.
        if (this.channel != null) {
            return this.channel;
        }
        return fallback != null ? fallback.getChannel() : null;
    }

    @Nullable
    @Override
    public String getString(@NonNull String key) {
        String value = lookup(ResourceEntry.TYPE_STRING, key, null);
        if (value == null && fallback != null) {
            value = fallback.getString(key);
        }
        return value;
    }

    @Nullable
    @Override
    public String[] getStringArray(@NonNull String key) {
        // Unlike in MapChannelInfo, the array is returned as stored, without a copy.
        String[] value = lookup(ResourceEntry.TYPE_ARRAY, key, null);
        if (value == null && fallback != null) {
            value = fallback.getStringArray(key);
        }
        return value;
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        // Looked up as a nullable Boolean so that a stored false can be told apart from a missing
        // key.
        Boolean value = lookup(ResourceEntry.TYPE_BOOL, key, null);
        if (value == null && fallback != null) {
            value = fallback.getBoolean(key, defValue);
        }
        return value != null ? value : defValue;
    }

    @Override
    public int getInt(@NonNull String key, int defValue) {
        Integer value = lookup(ResourceEntry.TYPE_INTEGER, key, null);
        if (value == null && fallback != null) {
            // The fallback returns defValue itself when it lacks the key, so after this value is
            // never null.
            value = fallback.getInt(key, defValue);
        }
        return value != null ? value : defValue;
    }

    @ColorInt
    @Override
    public int getColor(@NonNull String key, @ColorInt int defValue) {
        Integer value = lookup(ResourceEntry.TYPE_COLOR, key, null);
        if (value == null && fallback != null) {
            // The fallback's result, including its own default handling, is returned unchanged.
            return fallback.getColor(key, defValue);
        }
        return value != null ? value : defValue;
    }

    @Override
    public int getDimensionPixelSize(@NonNull String key, int defValue, @NonNull DisplayMetrics metrics) {
        Integer value = lookup(ResourceEntry.TYPE_DIMEN, key, null);
        if (value == null && fallback != null) {
            return fallback.getDimensionPixelSize(key, defValue, metrics);
        }
        // value is null here only when there is no fallback, and then defValue is returned.
        return value != null ? TypedValue.complexToDimensionPixelSize(value, metrics) : defValue;
    }

    @Nullable
    @Override
    public int[] getIntArray(@NonNull String key) {
        int[] value = lookup(ResourceEntry.TYPE_INTEGER_ARRAY, key, null);
        if (value == null && fallback != null) {
            value = fallback.getIntArray(key);
        }
        return value;
    }

    @Override
    public Collection<ResourceEntry> getEntries() {
        // Fallback entries go in first and own entries second, so for a shared type and key the
        // own entry replaces the value, while the LinkedHashMap keeps the position where the
        // fallback first put it.
        Map<String, ResourceEntry> map = new LinkedHashMap<>();
        if (fallback != null) {
            putEntries(map, fallback.getEntries());
        }

        // Passing false marks the own map's entries as not being channel values.
        putEntries(map, super.collectEntries(values, false));

        return map.values();
    }

    @Override
    public float getDimension(@NonNull String key, float defValue, @NonNull DisplayMetrics metrics) {
        Integer value = lookup(ResourceEntry.TYPE_DIMEN, key, null);
        if (value == null && fallback != null) {
            return fallback.getDimension(key, defValue, metrics);
        }
        return value != null ? TypedValue.complexToDimension(value, metrics) : defValue;
    }

    @Override
    public int getDimensionPixelOffset(@NonNull String key, int defValue, @NonNull DisplayMetrics metrics) {
        Integer value = lookup(ResourceEntry.TYPE_DIMEN, key, null);
        if (value == null && fallback != null) {
            return fallback.getDimensionPixelOffset(key, defValue, metrics);
        }
        return value != null ? TypedValue.complexToDimensionPixelOffset(value, metrics) : defValue;
    }

    @Override
    public float getFraction(@NonNull String key, int base, int pbase, float defValue) {
        Integer value = lookup(ResourceEntry.TYPE_FRACTION, key, null);
        if (value == null && fallback != null) {
            return fallback.getFraction(key, base, pbase, defValue);
        }
        return value != null ? TypedValue.complexToFraction(value, base, pbase) : defValue;
    }

    /**
     * The map key is the type and name joined with no separator; for example "string" and "title"
     * give "stringtitle".
     */
    private void putEntries(Map<String, ResourceEntry> values, Collection<ResourceEntry> entries) {
        for (ResourceEntry entry : entries) {
            values.put(entry.getType() + entry.getKey(), entry);
        }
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

// Stand-in for the native image library's plist dictionary: an ordered map that also stands for plist arrays.
package com.renvozo.core.parse;

import java.util.ArrayList;

public class MteDict {

    private final ArrayList<String> keys = new ArrayList<>();
    private final ArrayList<Object> values = new ArrayList<>();

    void put(String key, Object value) {
        int index = key == null ? -1 : keys.indexOf(key);
        if (index >= 0) {
            values.set(index, value);
        } else {
            keys.add(key);
            values.add(value);
        }
    }

    public int size() {
        return values.size();
    }

    public Object objectForIndex(int index) {
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }

    public Object objectForKey(String key) {
        int index = keys.indexOf(key);
        return index >= 0 ? values.get(index) : null;
    }

    public String stringValueForKey(String key) {
        Object value = objectForKey(key);
        return value == null ? null : String.valueOf(value);
    }

    public float floatValueForKey(String key) {
        Object value = objectForKey(key);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return value == null ? 0f : Float.parseFloat(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public int intValueForKey(String key) {
        return (int) floatValueForKey(key);
    }

    public boolean booleanValueForKey(String key) {
        Object value = objectForKey(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && ("true".equalsIgnoreCase(String.valueOf(value)) || "1".equals(String.valueOf(value)));
    }
}

/*
 * Holds one config value with its type, key and a channel flag, and hands the value back cast to
 * whatever type the caller assigns it to.
 */
package com.renvozo.library.eva;

/**
 * One typed value of the channel config.
 */
class ChannelResourceEntry implements ChannelResources.ResourceEntry {

    private final String type;
    private final String key;
    private final Object value;
    private final boolean channelValue;

    ChannelResourceEntry(String type, String key, Object value, boolean channelValue) {
        this.type = type;
        this.key = key;
        this.value = value;
        this.channelValue = channelValue;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public boolean isChannelValue() {
        return channelValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getValue() {
        // The cast is unchecked, so a wrong target type fails only at the caller's assignment,
        // with a ClassCastException.
        return (T) value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChannelResourceEntry)) {
            return false;
        }
        ChannelResourceEntry other = (ChannelResourceEntry) o;
        // Equality and hashCode use type and key only, so entries differing just in value or flag
        // count as the same entry in a set or map.
        return type.equals(other.type) && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode() + key.hashCode();
    }

    @Override
    public String toString() {
        return type + "/" + key + "=" + value;
    }
}

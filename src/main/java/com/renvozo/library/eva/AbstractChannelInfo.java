/*
 * Gives the channel-info classes one shared way to turn their flat key-to-value config map into an
 * ordered collection of resource entries, each tagged with whether it came from channel data.
 */
package com.renvozo.library.eva;

import android.support.annotation.NonNull;
import android.util.Pair;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

abstract class AbstractChannelInfo implements ChannelResources {
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_CHANNEL_ID = "channel_id";

    /**
     * A LinkedHashSet keeps the map's iteration order and drops entries that
     * ChannelResourceEntry's equals treats as duplicates.
     */
    Collection<ResourceEntry> collectEntries(@NonNull Map<String, Object> values, boolean isChannelValue) {
        final Set<ResourceEntry> entries = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (KEY_CHANNEL.equals(entry.getKey())) {
                // the plain "channel" key is exposed as the string entry "channel_id"
                entries.add(new ChannelResourceEntry("string", KEY_CHANNEL_ID, entry.getValue(), isChannelValue));
            } else {
                Pair<String, String> keys = ResourceKeys.split(entry.getKey());
                // Keys that ResourceKeys.split cannot divide into a type and a name are left out
                // of the result.
                if (keys == null) {
                    continue;
                }

                entries.add(new ChannelResourceEntry(keys.first, keys.second, entry.getValue(), isChannelValue));
            }
        }
        return entries;
    }
}

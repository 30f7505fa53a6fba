/*
 * Reads build metadata (timestamp, build number, build type and project name) from the shared
 * channel-config map, each as a string entry whose name starts with "eva_". Every getter returns
 * null when its entry is missing.
 */
package com.renvozo.library.eva;

import android.support.annotation.NonNull;

import java.util.Map;

class DefaultBuildInfo implements BuildInfo {
    private final Map<String, Object> values;
    /**
     * The build keys are made from KEY_PREFIX during class initialisation, so it must stay
     * declared before them.
     */
    private static String KEY_PREFIX = "eva_";
    private static String KEY_BUILD_TIMESTAMP = KEY_PREFIX + "build_timestamp";
    private static String KEY_BUILD_NUMBER = KEY_PREFIX + "build_number";
    private static String KEY_BUILD_TYPE = KEY_PREFIX + "build_type";
    private static String KEY_PROJECT_NAME = KEY_PREFIX + "project_name";

    DefaultBuildInfo(@NonNull Map<String, Object> values) {
        this.values = values;
    }

    @Override
    public String getBuildTimestamp() {
        return lookup(ChannelResources.ResourceEntry.TYPE_STRING, KEY_BUILD_TIMESTAMP, null);
    }

    @Override
    public String getBuildNumber() {
        return lookup(ChannelResources.ResourceEntry.TYPE_STRING, KEY_BUILD_NUMBER, null);
    }

    @Override
    public String getProjectName() {
        return lookup(ChannelResources.ResourceEntry.TYPE_STRING, KEY_PROJECT_NAME, null);
    }

    @Override
    public String getBuildType() {
        return lookup(ChannelResources.ResourceEntry.TYPE_STRING, KEY_BUILD_TYPE, null);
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

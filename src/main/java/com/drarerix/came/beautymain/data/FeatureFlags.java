package com.drarerix.came.beautymain.data;

import java.util.HashMap;

/**
 * FeatureFlags — unlock state flags for beauty functions.
 */
public class FeatureFlags {
    private static volatile FeatureFlags instance;
    /**
     * Plain HashMap without locking; only the singleton creation is synchronized.
     */
    private HashMap<Integer, Boolean> flags = new HashMap<>(4);

    private FeatureFlags() {}

    public static FeatureFlags getInstance() {
        if (instance == null) {
            synchronized (FeatureFlags.class) {
                if (instance == null) {
                    // Double-checked locking relies on the volatile field so other threads never
                    // see a half-built instance.
                    instance = new FeatureFlags();
                }
            }
        }
        return instance;
    }

    public boolean isUnlocked() {
        return false;
    }

    public boolean isFlagSet(int id) {
        Boolean value = flags.get(id);
        // A missing id reads as false.
        return value != null && value;
    }

    public void setFlag(int id, boolean value) {
        flags.put(id, value);
    }

    public void onStart() { }
    public void onStop() { }
    /** Would preload the rewarded ad that unlocks a function; no ad SDK here, so nothing loads. */
    public void preload() { }
}

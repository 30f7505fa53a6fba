// Stand-in for the editor's online configuration: no configuration server is reachable, so its switch stays off.
package com.drarerix.came.beautymain.utils;

/**
 * The beauty editor's configuration as the server sends it; read once at start-up.
 */
public class BeautyConfigManager {

    private static final BeautyConfigManager INSTANCE = new BeautyConfigManager();

    public static BeautyConfigManager getInstance() {
        return INSTANCE;
    }

    /** Whether the configuration turns on the rating reminder; off while no configuration arrives. */
    public boolean isEnabled() {
        return false;
    }
}

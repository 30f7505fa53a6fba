package com.renvozo.hubble.plugin;

/**
 * Marker type of the field that the build plugin adds to OkHttp's classes; a connection that
 * Hubble built holds {@link #value} in it.
 */
public final class HubblePlugin {

    public static final HubblePlugin value = new HubblePlugin();

    private HubblePlugin() {
    }
}

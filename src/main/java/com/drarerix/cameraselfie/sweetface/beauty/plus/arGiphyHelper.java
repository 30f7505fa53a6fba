package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.giphy.sdk.core.network.api.GPHApi;

/**
 * Stand-in for the GIPHY client set-up that the AR sticker search uses: the GIPHY service is out
 * of reach, so there is no client to configure.
 */
public class arGiphyHelper {
    private static final arGiphyHelper INSTANCE = new arGiphyHelper();

    public static arGiphyHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    /** The configured GIPHY client; there is none. */
    public GPHApi getClient() {
        return null;
    }
}

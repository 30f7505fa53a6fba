package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

/**
 * Stand-in for the ad SDKs' start-up: no ad network is reachable, so there is nothing to start.
 */
public class AdSdkHelper {
    public static void init() {
    }
}

/*
 * Groups fixed integer constants for an A/B test type and its online and offline codes.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.abtest;

public class AbTestIds {
    public static final int TYPE_DEFAULT = 1;
    public static final int CODE_ONLINE = 2935;
    public static final int CODE_OFFLINE = 2934;
}

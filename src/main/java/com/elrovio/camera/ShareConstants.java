/*
 * Holds the key string for the share-fragment shown flag.
 */
package com.elrovio.camera;

public class ShareConstants {
    /**
     * 控件是否显示
     */
    public static final String SHOW_KEY="IS_SHARE_FRAGMENT_SHOW";
}

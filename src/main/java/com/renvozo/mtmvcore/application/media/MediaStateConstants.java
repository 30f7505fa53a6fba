/*
 * Defines three public integer constants valued one, two and three.
 */
package com.renvozo.mtmvcore.application.media;

public final class MediaStateConstants {

    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;
    public static final int STATE_THIRD = 3;

}

/*
 * Source-retained int constants naming the camera startup states, from STATE_NONE at 0 to
 * STATE_FIFTH at 5, checked only at compile time.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.feedback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述相机启动过程状态.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StartupType {

    /**
     * 没有状态.
     */
    int STATE_NONE = 0;

    int STATE_FIRST = 1;

    int STATE_SECOND = 2;

    int STATE_THIRD = 3;

    int STATE_FOURTH = 4;

    int STATE_FIFTH = 5;
}

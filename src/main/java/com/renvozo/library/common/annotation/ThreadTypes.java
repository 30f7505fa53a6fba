package com.renvozo.library.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Markers for the thread a method runs on.
 */
public final class ThreadTypes {

    private ThreadTypes() {
    }

    /** Marks a method that runs on the camera thread. */
    @Documented
    @Retention(RetentionPolicy.CLASS)
    public @interface CameraThread {
    }
}

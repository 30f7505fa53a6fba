package com.renvozo.library.gl.engine.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method that moves the render engines through their lifecycle (EGL prepared, released).
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface LifecycleEntry {
}

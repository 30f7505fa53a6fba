package com.renvozo.library.gl.engine.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method that the engine calls at a point of its EGL lifecycle.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface LifecycleMethod {
}

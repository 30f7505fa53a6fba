package com.renvozo.library.gl.engine.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method that the engine calls back with a result or an error.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface CallbackMarker {
}

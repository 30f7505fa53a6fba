package com.renvozo.library.gl.engine.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method that the pipeline calls on a camera or detection event.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface EventMarker {
}

package com.renvozo.library.gl.engine.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method of a frame processor that the render thread calls for each frame.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ProcessMarker {
}

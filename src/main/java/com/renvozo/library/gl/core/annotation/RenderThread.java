package com.renvozo.library.gl.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method that runs on the GL render thread.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RenderThread {
}

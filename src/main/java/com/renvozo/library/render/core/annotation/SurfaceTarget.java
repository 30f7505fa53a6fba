package com.renvozo.library.render.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a parameter or method that takes the surface drawn on: a Surface, SurfaceHolder or
 * SurfaceTexture.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SurfaceTarget {
}

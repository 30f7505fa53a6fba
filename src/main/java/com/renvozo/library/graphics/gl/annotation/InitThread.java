package com.renvozo.library.graphics.gl.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method that runs on the thread that sets up the GL objects, before rendering starts.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface InitThread {
}

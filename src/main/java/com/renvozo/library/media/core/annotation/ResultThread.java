package com.renvozo.library.media.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method that runs on the thread that delivers detection results.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ResultThread {
}

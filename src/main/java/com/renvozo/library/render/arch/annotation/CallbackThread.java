package com.renvozo.library.render.arch.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a callback that runs on the thread that delivers the result, not on the caller's.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CallbackThread {
}

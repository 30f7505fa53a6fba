package com.google.android.gms.internal.ads;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a class of the ads code whose instances are created by the ads runtime.
 */
@Documented
@Target({ElementType.TYPE})
public @interface Kh {
}

package com.google.android.gms.internal.ads;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a type or member that code outside the ads package uses.
 */
@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface PublicApi {
}

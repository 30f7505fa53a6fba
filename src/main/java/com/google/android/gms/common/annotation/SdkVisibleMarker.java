/*
 * Documented marker annotation with no members, for types, fields, methods and constructors;
 * default retention keeps it out of runtime reflection.
 */
package com.google.android.gms.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface SdkVisibleMarker {
}

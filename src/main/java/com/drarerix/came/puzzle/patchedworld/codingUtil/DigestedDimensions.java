package com.drarerix.came.puzzle.patchedworld.codingUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the digest dimensions that a class takes part in. For the customized ones the class
 * gives its own hash through a method marked with DimensionHash instead of its marked fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DigestedDimensions {
    String[] dimensions();

    String[] customizedDigestDimensions() default {};
}

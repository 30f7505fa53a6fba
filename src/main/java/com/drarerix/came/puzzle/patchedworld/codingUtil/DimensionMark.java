package com.drarerix.came.puzzle.patchedworld.codingUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as part of the named digest dimensions of its class (see DigestUtil).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DimensionMark {
    String[] dimensions();
}

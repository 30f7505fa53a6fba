package com.drarerix.came.puzzle.patchedworld.codingUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method (without arguments) that gives an object's own hash for a dimension.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DimensionHash {
    String dimension();
}

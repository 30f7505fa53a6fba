package com.renvozo.library.pipeline.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a camera action that a node is told about (an open, a close, a capture), as against an event.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ActionMarker {
}

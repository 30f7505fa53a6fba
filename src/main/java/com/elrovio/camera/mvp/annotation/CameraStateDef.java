/*
 * Marker annotation with no members, kept only in source, so it is absent from class files and at
 * runtime.
 */
package com.elrovio.camera.mvp.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CameraStateDef {

}

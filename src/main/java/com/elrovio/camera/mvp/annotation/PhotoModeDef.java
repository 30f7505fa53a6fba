/*
 * Memberless annotation kept only in source; it leaves nothing in class files and cannot be seen
 * at runtime.
 */
package com.elrovio.camera.mvp.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PhotoModeDef {

}

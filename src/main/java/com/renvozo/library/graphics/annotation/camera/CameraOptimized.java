package com.renvozo.library.graphics.annotation.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a camera setting that only tunes performance and leaves the output unchanged.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CameraOptimized {
}

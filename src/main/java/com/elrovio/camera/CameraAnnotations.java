package com.elrovio.camera;

public @interface CameraAnnotations {
}

package com.elrovio.camera.beauty;

public interface PhotoSaveHandler {
}

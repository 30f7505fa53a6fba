package com.elrovio.camera.beauty;

public class ImageProcessor {
}

package com.elrovio.camera.beauty;

public class BeautyRenderer {
}

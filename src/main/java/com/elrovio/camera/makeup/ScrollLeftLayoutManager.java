package com.elrovio.camera.makeup;

public class ScrollLeftLayoutManager {
}

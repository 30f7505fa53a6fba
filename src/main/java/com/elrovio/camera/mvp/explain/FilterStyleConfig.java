package com.elrovio.camera.mvp.explain;

public class FilterStyleConfig {
}

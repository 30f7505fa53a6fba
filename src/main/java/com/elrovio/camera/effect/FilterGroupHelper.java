package com.elrovio.camera.effect;

public class FilterGroupHelper {
}

package com.elrovio.camera;

public class FilterEffectLoader {
}

package com.elrovio.camera;

public class SelectFilterCallback {
}

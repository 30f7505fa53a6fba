package com.elrovio.camera;

public class CameraDelegate {
}

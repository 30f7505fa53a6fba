package com.elrovio.camera;

public class CameraStateHelper {
}

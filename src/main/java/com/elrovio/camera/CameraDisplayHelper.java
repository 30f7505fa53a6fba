package com.elrovio.camera;

public class CameraDisplayHelper {
}

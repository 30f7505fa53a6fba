package com.elrovio.camera;

public class CameraButton {
}

package com.elrovio.camera;

public class CameraCheckedChangeListener {
}

package com.elrovio.camera.mvp.gesture;

public class CameraPresenter {
}

package com.elrovio.camera.ardata;

public class ArGroupLoadTask {
}

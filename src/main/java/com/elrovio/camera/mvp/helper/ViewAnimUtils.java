package com.elrovio.camera.mvp.helper;

public class ViewAnimUtils {
}

package com.elrovio.camera;

public class ShutterFlashListener {
}

package com.elrovio.camera;

public class CaptureFinishedHandler {
}

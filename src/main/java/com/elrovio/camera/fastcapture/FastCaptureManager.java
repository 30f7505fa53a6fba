package com.elrovio.camera.fastcapture;

public class FastCaptureManager {
}

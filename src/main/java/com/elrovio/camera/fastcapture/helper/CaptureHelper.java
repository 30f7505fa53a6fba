package com.elrovio.camera.fastcapture.helper;

public class CaptureHelper {
}

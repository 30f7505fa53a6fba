package com.elrovio.camera.fastcapture.event;

public class CaptureEvent {
}

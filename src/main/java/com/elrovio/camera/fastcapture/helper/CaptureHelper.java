package com.elrovio.camera.fastcapture.helper;

/**
 * The capture helper an effect pipeline keeps beside its renders; the pipeline only creates it.
 */
public class CaptureHelper {
}

package com.elrovio.camera.fastcapture.helper;

/**
 * The capture helper that the beauty effect pipeline holds; nothing in the tree calls a member of
 * it yet.
 */
public class CaptureHelper {
}

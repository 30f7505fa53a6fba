package com.elrovio.camera;

public class DisplayUtil {
}

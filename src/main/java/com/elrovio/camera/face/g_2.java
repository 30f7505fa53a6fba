package com.elrovio.camera.face;

public class g_2 {
}

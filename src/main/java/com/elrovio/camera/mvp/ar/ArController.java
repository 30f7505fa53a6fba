package com.elrovio.camera.mvp.ar;

public class ArController {
}

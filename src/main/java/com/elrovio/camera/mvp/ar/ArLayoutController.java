package com.elrovio.camera.mvp.ar;

public class ArLayoutController {
}

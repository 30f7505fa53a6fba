package com.elrovio.camera.face;

public class FaceDataCopier {
}

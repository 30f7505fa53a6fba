package com.elrovio.camera.facerecognition;

public class FaceRecognitionSwitch {
}

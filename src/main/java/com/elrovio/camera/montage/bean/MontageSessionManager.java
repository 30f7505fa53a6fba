package com.elrovio.camera.montage.bean;

public class MontageSessionManager {
}

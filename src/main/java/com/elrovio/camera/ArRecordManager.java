package com.elrovio.camera;

public class ArRecordManager {
}

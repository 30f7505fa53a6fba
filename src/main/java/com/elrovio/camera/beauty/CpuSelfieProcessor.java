package com.elrovio.camera.beauty;

public class CpuSelfieProcessor {
}

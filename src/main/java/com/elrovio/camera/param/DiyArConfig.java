package com.elrovio.camera.param;

public class DiyArConfig {
}

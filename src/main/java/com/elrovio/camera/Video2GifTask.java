package com.elrovio.camera;

public class Video2GifTask {
}

package com.elrovio.camera;

public class GiphyLoadTask {
}

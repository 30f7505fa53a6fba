package com.elrovio.camera;

public class FadeListener {
}

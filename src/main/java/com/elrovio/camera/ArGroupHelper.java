package com.elrovio.camera;

public class ArGroupHelper {
}

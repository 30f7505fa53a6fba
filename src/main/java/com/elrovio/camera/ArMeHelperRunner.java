package com.elrovio.camera;

public class ArMeHelperRunner {
}

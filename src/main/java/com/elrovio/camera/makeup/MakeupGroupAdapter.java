package com.elrovio.camera.makeup;

public class MakeupGroupAdapter {
}

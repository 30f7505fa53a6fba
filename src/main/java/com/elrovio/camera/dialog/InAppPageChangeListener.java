package com.elrovio.camera.dialog;

public class InAppPageChangeListener {
}

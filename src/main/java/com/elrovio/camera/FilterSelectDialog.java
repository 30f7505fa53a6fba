package com.elrovio.camera;

public class FilterSelectDialog {
}

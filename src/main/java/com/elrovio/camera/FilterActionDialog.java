package com.elrovio.camera;

public class FilterActionDialog {
}

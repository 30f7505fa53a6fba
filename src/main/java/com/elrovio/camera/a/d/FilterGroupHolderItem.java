package com.elrovio.camera.a.d;

public class FilterGroupHolderItem {
}

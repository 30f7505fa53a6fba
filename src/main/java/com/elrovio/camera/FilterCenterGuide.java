package com.elrovio.camera;

public class FilterCenterGuide {
}

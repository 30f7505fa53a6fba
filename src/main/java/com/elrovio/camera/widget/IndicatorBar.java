package com.elrovio.camera.widget;

public class IndicatorBar {
}

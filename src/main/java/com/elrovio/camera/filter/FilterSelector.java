package com.elrovio.camera.filter;

public class FilterSelector {
}

package com.elrovio.camera.filter.adapter;

public class FilterAdapter {
}

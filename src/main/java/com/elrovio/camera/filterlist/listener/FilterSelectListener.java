package com.elrovio.camera.filterlist.listener;

public class FilterSelectListener {
}

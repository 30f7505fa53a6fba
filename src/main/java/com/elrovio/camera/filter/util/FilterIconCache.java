package com.elrovio.camera.filter.util;

public class FilterIconCache {
}

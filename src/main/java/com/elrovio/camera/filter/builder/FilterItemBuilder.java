package com.elrovio.camera.filter.builder;

public class FilterItemBuilder {
}

package com.elrovio.camera.filter.model;

public class FilterGroupWrapper {
}

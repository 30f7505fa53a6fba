package com.elrovio.camera.mvp;

public class FilterMakeupMapper {
}

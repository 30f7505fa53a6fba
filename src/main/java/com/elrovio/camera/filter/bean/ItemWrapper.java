package com.elrovio.camera.filter.bean;

public class ItemWrapper<T> {
}

package com.elrovio.camera.filter.factory;

public class ItemTypeFactory<T> {
}

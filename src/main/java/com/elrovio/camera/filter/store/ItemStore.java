package com.elrovio.camera.filter.store;

public class ItemStore<T> {
}

package com.elrovio.camera.filter.listener;

public class ItemListener<T> {
}

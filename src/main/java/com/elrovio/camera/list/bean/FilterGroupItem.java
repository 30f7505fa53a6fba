package com.elrovio.camera.list.bean;

public class FilterGroupItem {
}

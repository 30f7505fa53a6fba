package com.elrovio.camera.filterlist.model;

public class FilterItemList {
}

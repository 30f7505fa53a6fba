package com.elrovio.camera.filterlist.listener;

public interface FilterClickListener {
}

/*
 * Callback for taps and long presses that passes the item with its view and position.
 */
package com.elrovio.camera.filterlist.listener;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(T t, View view, int position);
    void onItemLongClick(T t, View view, int position);
}

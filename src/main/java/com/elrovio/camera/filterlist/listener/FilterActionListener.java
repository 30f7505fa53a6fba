/*
 * Callback for taps and long presses on a row, given its view and position.
 */
package com.elrovio.camera.filterlist.listener;

import android.view.View;

public interface FilterActionListener {
    void onItemClick(View target, int position);
    void onItemLongClick(View target, int position);

}

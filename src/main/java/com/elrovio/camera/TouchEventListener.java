/*
 * Callback for raw touch events plus index-based scroll and selection notifications.
 */
package com.elrovio.camera;

import android.view.MotionEvent;

public interface TouchEventListener {
    void onTouchEvent(MotionEvent event);
    void onScrollChanged(int lastIndex);
    void onSelected(int index);
}

/*
 * Callback receiving a WheelView with its old and new values.
 */
package com.drarerix.came.widget.wheelview;

/**
 * 当滚轮滚动
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

/*
 * Press-and-hold compare for the filter view: pressing shows the original image and releasing
 * shows the filtered one again; both do nothing while filterEffect is null.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;

/**
 * 手势区域的事件监听器。
 *
 */
class BeautyFilterPressListener implements GestureImageView.PressListener {

    @Override
    public void onPress(GestureImageView view) {
        if (fragment.filterEffect != null) {
            fragment.filterEffect.showOriginal();
        }
    }

    @Override
    public void onRelease(GestureImageView view) {
        if (fragment.filterEffect != null) {
            fragment.filterEffect.showEffect();
        }
    }

    BeautyFilterPressListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    final BeautyFilterEffectsFragment fragment;
}

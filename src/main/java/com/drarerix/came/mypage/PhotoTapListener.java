/*
 * Toggles the fragment's chrome on each gesture touch. It passes false when llTop is visible and
 * true otherwise.
 */
package com.drarerix.came.mypage;

import android.view.MotionEvent;
import android.view.View;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;

class PhotoTapListener implements GestureImageView.GestureTouchListener {
    final MyWorkBigPhotoFragment fragment;

    PhotoTapListener(MyWorkBigPhotoFragment bigPhotoFragment) {
        this.fragment = bigPhotoFragment;
    }

    @Override
    public void onGestureTouch(GestureImageView view, MotionEvent ev) {
        fragment.setChromeVisible(fragment.binding.llTop.getVisibility() != View.VISIBLE);
    }
}

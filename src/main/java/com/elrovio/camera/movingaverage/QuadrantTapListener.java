/*
 * Turns single taps on a BlurSelectedView into a quadrant index, but only once its autoAdvance
 * flag is set. Top-left is 0, top-right 1, bottom-left 2, and anything else, including taps
 * outside the view, is 3. The index is stored on the view and reported as the position plus one
 * joined to the matching BeautyRender alpha value, and that alpha value goes to the position
 * listener.
 */
package com.elrovio.camera.movingaverage;

import android.view.MotionEvent;

import com.elrovio.camera.render.BeautyRender;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureHelper;

class QuadrantTapListener extends GestureHelper.GestureListener {
    final BlurSelectedView view;

    QuadrantTapListener(BlurSelectedView view) {
        this.view = view;
    }

    @Override
    public void onSingleTap(MotionEvent e, MotionEvent first) {
        if (!this.view.autoAdvance) {
            return;
        }
        // Taps on the centre lines go to the left or upper quadrant; on a 200 by 200 view, a tap
        // at (100, 150) is bottom-left, index 2.
        if (e.getX() >= 0.0f && e.getX() <= this.view.getWidth() / 2.0f && e.getY() >= 0.0f && e.getY() <= this.view.getHeight() / 2.0f) {
            this.view.selectedPosition = 0;
            this.view.setSelectedPosition(this.view.selectedPosition);
        } else if (e.getX() > this.view.getWidth() / 2.0f && e.getX() <= this.view.getWidth() && e.getY() >= 0.0f && e.getY() <= this.view.getHeight() / 2.0f) {
            this.view.selectedPosition = 1;
            this.view.setSelectedPosition(this.view.selectedPosition);
        } else if (e.getX() >= 0.0f && e.getX() <= this.view.getWidth() / 2.0f && e.getY() <= this.view.getHeight() && e.getY() > this.view.getHeight() / 2.0f) {
            this.view.selectedPosition = 2;
            this.view.setSelectedPosition(this.view.selectedPosition);
        } else {
            this.view.selectedPosition = 3;
            this.view.setSelectedPosition(this.view.selectedPosition);
        }
        this.view.reportTouch((this.view.selectedPosition + 1) + "_" + BeautyRender.getAlphaValues().get(this.view.selectedPosition));
        if (this.view.positionListener != null) {
            this.view.positionListener.onPositionSelected(BeautyRender.getAlphaValues().get(this.view.selectedPosition));
        }
    }
}

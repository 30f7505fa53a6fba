package com.drarerix.came.beautymain.taller;

import android.view.MotionEvent;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureHelper;

/** Tells the preview's action listener when the first finger goes down on the preview and when it lifts. */
class PreviewGestureListener extends GestureHelper.GestureListener {
    final CompoundEffectPreview preview;

    PreviewGestureListener(CompoundEffectPreview preview) {
        this.preview = preview;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        if (preview.actionListener != null) {
            preview.actionListener.onPreviewPressed(preview);
        }
        return true;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        if (preview.actionListener != null) {
            preview.actionListener.onPreviewReleased(preview);
        }
        return true;
    }
}

/*
 * Touch listener for a gesture image view that flips the preview overlay on each touch. The
 * overlay state lives on the fragment, reached through the adapter. In state 2 the adapter hides
 * the overlay and sets state 1; in state 1 it shows the overlay and sets state 2.
 */
package com.drarerix.came.album;

import android.view.MotionEvent;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;

class PreviewGestureListener implements GestureImageView.GestureTouchListener {
    final AlbumPreviewFragment.PreviewAdapter previewAdapter;

    PreviewGestureListener(AlbumPreviewFragment.PreviewAdapter adapter) {
        previewAdapter = adapter;
    }

    /**
     * Any state other than 1 or 2 leaves both the overlay and the state untouched.
     */
    @Override
    public void onGestureTouch(GestureImageView paramGestureImageView,
                               MotionEvent paramMotionEvent) {
        // Toggle between the two overlay states
        if (previewAdapter.fragment.overlayState == 2) {
            previewAdapter.hideOverlay();
            previewAdapter.fragment.overlayState = 1;
        } else if (previewAdapter.fragment.overlayState == 1) {
            previewAdapter.showOverlay();
            previewAdapter.fragment.overlayState = 2;
        }
    }
}

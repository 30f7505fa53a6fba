package com.renvozo.library.camera.component.preview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The camera preview's SurfaceView; it reports where it sits in its parent so the preview
 * controller can place the displayed area on it.
 */
public class MTSurfaceView extends SurfaceView {

    public MTSurfaceView(Context context) {
        super(context);
    }

    public MTSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The rect this view occupies in its parent's coordinates.
     */
    public Rect getSurfaceRect() {
        return new Rect(getLeft(), getTop(), getRight(), getBottom());
    }
}

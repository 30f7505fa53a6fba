/*
 * Implemented by passive nodes that want hand results. HandGestureDetector delivers to them only
 * while hasHands is true, and passes arrays of length count.
 */
package com.renvozo.library.camera.component.handgesture;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.library.camera.node.PassiveNode;

public interface HandGestureListener extends PassiveNode{
    boolean hasHands();

    public void onHandsDetected(int count, RectF[] handGestures, int[] types, float[] hands, PointF[] preview);
}

/*
 * Named task that applies one brush stroke to the soft-focus mask: it raises the fragment's
 * processing flag, sends the points and draw and erase flags to the controller, reports the mask
 * as ready, then lowers the flag.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.Bitmap;

import com.drarerix.came.util.task.NamedTask;

import java.util.ArrayList;

class SoftFocusRenderTask extends NamedTask {
    final SoftFocusFragment fragment;
    final ArrayList points;
    final boolean draw;
    final boolean erase;
    final Bitmap originalMask;
    final Bitmap originalBitmap;

    SoftFocusRenderTask(SoftFocusFragment fragment, String name, ArrayList points, boolean draw, boolean erase, Bitmap originalMask, Bitmap originalBitmap) {
        super(name);
        this.fragment = fragment;
        this.points = points;
        this.draw = draw;
        this.erase = erase;
        this.originalMask = originalMask;
        this.originalBitmap = originalBitmap;
    }


    @Override
    public void execute() {
        this.fragment.processing = true;
        // originalBitmap is passed only when draw is set; otherwise null is sent in its place.
        this.fragment.controller.addSegmentPoints(points, draw, erase, originalMask, draw ? originalBitmap : null);
        // onMaskReady gets the same mask bitmap that was handed to the controller, with fixed
        // false and true flags and this stroke's erase flag.
        this.fragment.onMaskReady(originalMask, false, true, erase);
        this.fragment.processing = false;
    }
}

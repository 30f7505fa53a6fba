package com.drarerix.came.beautymain.fragment;

import android.graphics.Bitmap;

import com.drarerix.came.util.task.NamedTask;

import java.util.ArrayList;

class SoftFocusRenderTask extends NamedTask {
    final SoftFocusFragment fragment;
    final ArrayList points;
    final boolean flagA;
    final boolean flagB;
    final Bitmap bitmapA;
    final Bitmap bitmapB;

    SoftFocusRenderTask(SoftFocusFragment fragment, String name, ArrayList points, boolean flagA, boolean flagB, Bitmap bitmapA, Bitmap bitmapB) {
        super(name);
        this.fragment = fragment;
        this.points = points;
        this.flagA = flagA;
        this.flagB = flagB;
        this.bitmapA = bitmapA;
        this.bitmapB = bitmapB;
    }


    @Override
    public void execute() {
        // processing is cleared at the end only if neither call throws.
        this.fragment.processing = true;
        // bitmapB is passed only when flagA is set; otherwise null is sent in its place.
        this.fragment.controller.addSegmentPoints(points, flagA, flagB, bitmapA, flagA ? bitmapB : null);
        this.fragment.onMaskReady(bitmapA, false, true, flagB);
        this.fragment.processing = false;
    }
}

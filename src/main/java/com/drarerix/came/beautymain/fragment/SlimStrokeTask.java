/*
 * Applies one manual slimming stroke on a worker: a single SlimParams built from start, end,
 * radius and a fixed 10 goes to runSecondary. The compare view is then hidden, onReset is called
 * and the state refreshed.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.PointF;

import com.drarerix.came.beautymain.nativecontroller.SlimFaceProcessor;
import com.drarerix.came.util.task.NamedTask;

class SlimStrokeTask extends NamedTask {
    final SlimFragment fragment;
    final PointF end;
    final float radius;
    final PointF start;

    SlimStrokeTask(SlimFragment slimFragment, String name, PointF start, PointF end, float radius) {
        super(name);
        this.fragment = slimFragment;
        this.start = start;
        this.end = end;
        this.radius = radius;
    }

    @Override
    public void execute() {
        this.fragment.slimFaceProcessor.runSecondary(new SlimFaceProcessor.SlimParams[]{new SlimFaceProcessor.SlimParams(this.start, this.end, this.radius, 10)});
        this.fragment.setCompareVisible(false);
        this.fragment.onReset();
        this.fragment.refreshState();
    }
}

/*
 * Named task that enlarges the eye at one touched point: it builds a single zoom parameter from
 * the point, the radius as a percentage and a fixed 50, runs it through the processor's secondary
 * path, then sets the panel state, resets the module and refreshes the view.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.PointF;

import com.drarerix.came.beautymain.nativecontroller.EyeEnlargeProcessor;
import com.drarerix.came.util.task.NamedTask;

class EyesEnlargePointTask extends NamedTask {
    final EyesEnlargeFragment fragment;
    final PointF point;
    final float radiusInPercent;

    EyesEnlargePointTask(EyesEnlargeFragment eyesEnlargeFragment, String name, PointF pointF, float radiusInPercent) {
        super(name);
        this.fragment = eyesEnlargeFragment;
        this.point = pointF;
        this.radiusInPercent = radiusInPercent;
    }

    @Override
    public void execute() {
        EyeEnlargeProcessor.EyeZoomParams zoomParams = new EyeEnlargeProcessor.EyeZoomParams(this.point, this.radiusInPercent, 50);
        this.fragment.eyeEnlargeProcessor.runSecondary(new EyeEnlargeProcessor.EyeZoomParams[]{zoomParams});
        this.fragment.setPanelState(false, false);
        this.fragment.onReset();
        this.fragment.refreshView();
    }
}

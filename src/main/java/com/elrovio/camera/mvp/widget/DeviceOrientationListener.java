/*
 * Turns raw sensor angles into one of four snapped orientations, 0, 90, 180 or 270. It calls the
 * registered callback only when the snapped value changes. The last value is kept in orientation,
 * which starts at 0.
 */
package com.elrovio.camera.mvp.widget;

import android.content.Context;
import android.view.OrientationEventListener;

public class DeviceOrientationListener extends OrientationEventListener {

    private int orientation;
    private static final int QUADRANT_BOUNDARY_45 = 45;
    private static final int QUADRANT_BOUNDARY_135 = 135;
    private static final int QUADRANT_BOUNDARY_225 = 225;
    private static final int QUADRANT_BOUNDARY_315 = 315;
    private OrientationCallback callback;

    public DeviceOrientationListener(Context context) {
        super(context);
    }

    public void setOrientationCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOrientationChanged(int rotation) {
        // ORIENTATION_UNKNOWN, reported when the device lies flat, is ignored, so the last
        // orientation stays.
        if (rotation == ORIENTATION_UNKNOWN)
            return;
        final int newOrientation = snapOrientation(rotation, orientation);
        if (orientation != newOrientation) {
            orientation = newOrientation;
            if (callback != null)
                callback.onOrientationSnapped(orientation);
        }

    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * 系统方向映射
     * @param rotation        旋转角度
     * @param lastOrientation 最新的方向
     * @return 对应角度的方向
     */
    private int snapOrientation(int rotation, int lastOrientation) {
        int result = lastOrientation;
        // Angles in the gaps 41 to 49, 131 to 139, 221 to 229 and 311 to 319 keep the previous
        // result, so small wobbles near a boundary don't flip it. From 90, an angle of 45 stays
        // 90, while 35 snaps to 0.
        if ((rotation >= 0 && rotation <= 40) || (rotation < 360 && rotation >= 320)) {
            result = 0;
        } else if (rotation >= 50 && rotation <= 130) {
            result = 90;
        } else if (rotation >= 140 && rotation <= 220) {
            result = 180;
        } else if (rotation >= 230 && rotation <= 310) {
            result = 270;
        }
        return result;
    }

    public interface OrientationCallback {
        void onOrientationSnapped(int orientation);
    }
}

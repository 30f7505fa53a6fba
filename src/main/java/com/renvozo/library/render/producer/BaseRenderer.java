/*
 * Base for render stages that share constants: rotations in degrees (0, 90, 180, 270) and camera
 * facing codes (0 back, 1 front); its constructor only forwards the engine to RenderStage.
 */
package com.renvozo.library.render.producer;

import com.renvozo.library.render.arch.RenderStage;
import com.renvozo.library.render.engine.CameraEngine;

public abstract class BaseRenderer extends RenderStage {

    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 90;
    public static final int ROTATION_180 = 180;
    public static final int ROTATION_270 = 270;

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    public BaseRenderer(CameraEngine engine) {
        super(engine);
    }

}

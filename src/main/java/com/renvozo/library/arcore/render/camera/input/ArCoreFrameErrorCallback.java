/*
 * Receives the result of one ARCore frame update and either reports the failure or schedules the
 * next frame.
 */
package com.renvozo.library.arcore.render.camera.input;

import com.renvozo.library.camera.support.TraceUtil;

/**
 * 结果回调处理
 */
class ArCoreFrameErrorCallback implements ArCoreInput.FrameCallback {
    final ArCoreInput input;

    ArCoreFrameErrorCallback(ArCoreInput input) {
        this.input = input;
    }

    @Override
    public void onFrameResult(int result, String reason) {
        // A non-zero result is reported with the given reason, and no further frame is requested
        // from here.
        if (result != 0) {
            input.notifyResult(result, null, "handle one frame fail when update frame from arCore,reason:" + reason);
            return;
        }
        // On success the trace begun before onFrame is closed, and renderFrame posts the next
        // frame, so frames keep running back to back while each one succeeds.
        TraceUtil.endTrace();
        input.renderFrame();
    }
}

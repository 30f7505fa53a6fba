package com.elrovio.camera;

import android.content.Intent;

import com.drarerix.came.widget.TaskQueue;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

/**
 * The last step after the camera has opened: the guide page of the AR material that asked for
 * one. The screen's step queue goes on at once, since the page opens over the camera.
 */
class CaptureFinishedHandler implements TaskQueue.Task {

    final ActivityCamera camera;
    final String guideUrl;
    final int materialId;
    final int priorityRule;

    CaptureFinishedHandler(ActivityCamera camera, String guideUrl, int materialId, int priorityRule) {
        this.camera = camera;
        this.guideUrl = guideUrl;
        this.materialId = materialId;
        this.priorityRule = priorityRule;
    }

    @Override
    public void run(TaskQueue queue) {
        if (!camera.isFinishing()) {
            Intent intent = new Intent(camera, WebActivity.class);
            intent.putExtra("url", guideUrl);
            camera.startActivity(intent);
        }
        queue.next();
    }
}

/*
 * Renders the photo with the current AR entity and effect parameters as a named task. A successful
 * render records AR use. The task always posts to the controller's handler to hide loading and run
 * the optional callback.
 */
package com.elrovio.camera.beauty;

import com.drarerix.came.util.task.NamedTask;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.WebUriHandler;

class ModeSwitchTask extends NamedTask {

    final BeautyController owner;
    final Runnable callback;

    ModeSwitchTask(BeautyController params, String name, Runnable callback) {
        super(name);
        this.owner = params;
        this.callback = callback;
    }

    @Override
    public void execute() {
        if (owner.renderer.render(owner.photoData.getBitmap(),
                owner.photoData.getFaceData(),
                owner.arEntity,
                owner.effectParams)) {
            ActivityTracker.setArUsed(true);
            // The count is read and incremented even for premium users but stored only when not
            // premium. Unlike ArEntityTask, there is no separate special counter here.
            int count = WebUriHandler.getArUseCount() + 1;
            if (!WebUriHandler.isPremium()) {
                WebUriHandler.setArUseCount(count);
            }
        }
        Runnable callback = this.callback;
        // Posted whether or not the render succeeded, so loading always ends and the callback, if
        // non-null, runs on the handler's thread.
        owner.handler.post(() -> {
            owner.view.hideLoading();
            if (callback != null) {
                callback.run();
            }
        });
    }
}

/*
 * Renders the photo with the controller's current AR entity and effect parameters as a named task.
 * For non-premium users a successful render bumps one of two stored use counters. A UI update is
 * then posted to the controller's handler.
 */
package com.elrovio.camera.beauty;

import com.drarerix.came.util.task.NamedTask;

import app.beauty.pref.WebUriHandler;

class ArEntityTask extends NamedTask {

    final BeautyController owner;

    ArEntityTask(BeautyController params, String name) {
        super(name);
        this.owner = params;
    }

    @Override
    public void execute() {
        owner.photoData.getFaceData();
        // On success the view is made non-editable. On a failed render the loading indicator is
        // shown instead.
        if (owner.renderer.render(owner.photoData.getBitmap(),
                owner.photoData.getFaceData(),
                owner.arEntity,
                owner.effectParams)) {
            if (!WebUriHandler.isPremium()) {
                // Group number 6 counts against the special AR counter, and every other group
                // counts against the regular one.
                if (owner.arEntity.getArEntityGroupNumber() == 6) {
                    WebUriHandler.setSpecialArUseCount(1 + WebUriHandler.getSpecialArUseCount());
                } else {
                    WebUriHandler.setArUseCount(1 + WebUriHandler.getArUseCount());
                }
            }
            owner.handler.post(() -> owner.view.setEditable(false));
        } else {
            owner.handler.post(() -> owner.view.showLoading());
        }
    }
}

/*
 * Background task that runs the skin check on the manager's real image and stores the result as
 * hasFace.
 */
package com.drarerix.came.beautymain.nativecontroller;

import com.drarerix.came.util.task.NamedTask;

class SkinCheckTask extends NamedTask {
    final BeautyImageManager manager;
    SkinCheckTask(BeautyImageManager imageManager, String name) {
        super(name);
        this.manager = imageManager;
    }

    @Override
    public void execute() {
        manager.hasFace = manager.detectSkin(manager.realBitmap.getImage());
    }
}

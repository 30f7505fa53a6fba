package com.drarerix.came.beautymain.activity;

import com.drarerix.came.util.task.NamedTask;

/**
 * Writes the edited image to the screen's save path, then shows the share page on the UI thread.
 */
class SavePicTask extends NamedTask {
    final MainActivityBeauty activity;
    final boolean needSave;

    SavePicTask(MainActivityBeauty activity, String name, boolean needSave) {
        super(name);
        this.activity = activity;
        this.needSave = needSave;
    }

    @Override
    public void execute() {
        boolean saved = activity.beautyController.saveImage(activity.savePicPath);
        activity.runOnUiThread(() -> activity.saveAndShare(needSave, saved));
    }
}

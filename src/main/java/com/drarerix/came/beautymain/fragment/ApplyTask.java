/*
 * Commits the AI enhance result: the level becomes the only value of an image stack entry tagged
 * with the module id, and the built bitmap is set as the result. The UI thread then closes the
 * dialog and redraws.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

import java.util.ArrayList;

/**
 * 应用AI 增强效果任务。
 *
 */
class ApplyTask extends NamedTask {

    ApplyTask(AIEnhanceFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        ArrayList<Float> list = new ArrayList<>();
        list.add(fragment.levelValue);
        ImageStackModel model = new ImageStackModel("AIEnhance", list);
        model.setEditType(fragment.getModuleId());
        fragment.processController.setResultBitmap(fragment.buildResultBitmap());
        // A level of 0 or below leaves the image marked unmodified, e.g. 0.0 gives false.
        fragment.processController.setModified(fragment.levelValue > 0);
        fragment.processController.commit(false, model);
        ThreadUtils.runOnUiThread(() -> {
            fragment.dismissWaitingDialog();
            fragment.processImageView.refresh();
        });
    }

    final AIEnhanceFragment fragment;
}

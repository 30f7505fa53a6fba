/*
 * Named task that commits the current eye-enlarge result as a "Resize" stack entry recording the
 * collected parameters, module id, seek bar progress and operation type, then hands UI cleanup to
 * EyesEnlargeUiRunnable on the activity's UI thread.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.task.NamedTask;

class EyesEnlargeResizeTask extends NamedTask {
    final EyesEnlargeFragment fragment;

    EyesEnlargeResizeTask(EyesEnlargeFragment eyesEnlargeFragment, String name) {
        super(name);
        this.fragment = eyesEnlargeFragment;
    }

    @Override
    public void execute() {
        ImageStackModel imageStackModel = new ImageStackModel("Resize", this.fragment.collectParameters());
        imageStackModel.setEditType(this.fragment.getModuleId());
        imageStackModel.setProgress(this.fragment.strengthSeekBar.getProgress());
        imageStackModel.setOperaMode(this.fragment.getOperaType());
        this.fragment.eyeEnlargeProcessor.commit(true, imageStackModel);
        // When the activity is no longer valid the whole UI step is skipped.
        if (!DebugSwitch.isActivityInvalid(this.fragment.activity)) {
            this.fragment.activity.runOnUiThread(new EyesEnlargeUiRunnable(this));
        }
    }
}

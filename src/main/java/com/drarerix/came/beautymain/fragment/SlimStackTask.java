/*
 * Commits the slim result, then records it as a "Slim" stack entry with the collected parameters,
 * module id, slider progress and operation mode. It commits that entry in the processor and posts
 * SlimPostRunnable to the UI thread to close out the apply.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class SlimStackTask extends NamedTask {

    final SlimFragment fragment;

    SlimStackTask(SlimFragment fragment, String debugKey) {
        super(debugKey);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.slimFaceProcessor.commitSlim();
        ImageStackModel imageStackModel = new ImageStackModel("Slim", fragment.collectParameters());
        imageStackModel.setEditType(fragment.getModuleId());
        imageStackModel.setProgress(fragment.strengthSeekBar.getProgress());
        imageStackModel.setOperaMode(fragment.getOperaType());
        fragment.slimFaceProcessor.commit(true, imageStackModel);
        ThreadUtils.runOnUiThread(new SlimPostRunnable(this));
    }
}

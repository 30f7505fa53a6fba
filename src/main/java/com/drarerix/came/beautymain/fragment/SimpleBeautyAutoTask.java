/*
 * Commits the automatic beauty effect on a worker. The seek bar progress sets ratio and controller
 * strength, and the same progress goes into an "Auto" stack entry tagged with the edit type. After
 * the commit, a UI refresh is posted only when the activity is still valid.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.task.NamedTask;

import java.util.ArrayList;

class SimpleBeautyAutoTask extends NamedTask {
    final SimpleBeautyFragment fragment;

    SimpleBeautyAutoTask(SimpleBeautyFragment simpleBeautyFragment, String name) {
        super(name);
        this.fragment = simpleBeautyFragment;
    }

    @Override
    public void execute() {
        SimpleBeautyFragment simpleBeautyFragment = this.fragment;
        // Progress is scaled to a ratio, e.g. 60 becomes 0.6, while the stack entry below stores
        // the unscaled 60.
        simpleBeautyFragment.ratio = ((float) simpleBeautyFragment.levelSeekBar.getProgress()) / 100.0f;
        this.fragment.controller.setStrength(this.fragment.ratio);
        ArrayList parameters = new ArrayList();
        parameters.add(Float.valueOf((float) this.fragment.levelSeekBar.getProgress()));
        ImageStackModel imageStackModel = new ImageStackModel("Auto", parameters);
        imageStackModel.setEditType(this.fragment.getEditType());
        this.fragment.controller.commit(true, imageStackModel);
        if (!DebugSwitch.isActivityInvalid(this.fragment.activity)) {
            this.fragment.activity.runOnUiThread(new SimpleBeautyRefreshRunnable(this));
        }
    }
}

/*
 * Background task started by initGlAsync that builds an EyeRenderController from the fragment's
 * surface and preview views and registers it as the fragment's GL controller. It then loads face
 * data, sets the completion listener, marks the hint as pending, and finally passes the
 * parameters.
 */
package com.drarerix.came.beautymain.fragment.eye;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class EyeInitTask extends NamedTask {

    final BeautyEyeFragment fragment;

    EyeInitTask(BeautyEyeFragment fragment, String taskName) {
        super(taskName);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        BeautyEyeFragment fr = fragment;
        fr.eyeController = new EyeRenderController(
                fr.getActivity(),
                fragment.surfaceView,
                fragment.upShowView);
        fr.setGlController(fr.eyeController);
        fragment.eyeController.applyEyeEffect();
        // The listener and initPending are set before setEyeParams schedules the first pass, so
        // that pass reaches EyeReadyListener and shows the hint.
        fragment.eyeController.setCompletionListener(new EyeReadyListener(this));
        fragment.initPending = true;
        fragment.eyeController.setEyeParams(fragment.eyeParams);

        // The UI-thread follow-up is skipped when the activity is gone or finishing.
        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            ThreadUtils.runOnUiThread(new EyeInitCheckTask(this));
        }
    }
}

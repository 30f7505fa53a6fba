/*
 * Builds the makeup renderer for the fragment on the thread TaskRunner uses, then finishes UI
 * setup on the main thread. The renderer is assigned, registered as the GL controller and
 * initialised, and the multi-face processor becomes the view model's face data source. The UI step
 * then shows the no-face label when needed, sets up face mode and closes the waiting dialog.
 */
package com.drarerix.came.beautymain.fragment.makeup;

import android.view.View;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.effect.MakeupEffect;

class InitOpenGLTask extends NamedTask {
    final BeautyMakeupFragment fragment;

    InitOpenGLTask(BeautyMakeupFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.makeupRenderer = new MakeupEffect(fragment.activity, fragment.surfaceView, null, fragment.upShowView);
        fragment.setGlController(fragment.makeupRenderer);

        fragment.makeupRenderer.initRender();
        fragment.surfaceView.requestRender();
        // Needs fragment.viewModel, which observeViewModel assigns during onViewCreated.
        fragment.viewModel.bindDataSource(fragment.makeupRenderer.getNativeController().getMultiFaceProcessor());

        ThreadUtils.runOnUiThread(() -> {

            // Without a detected face the no-face label is shown.
            if (!fragment.makeupRenderer.getNativeController().isFaceDetected()) {
                fragment.binding.tvAdjustNoFace.setVisibility(View.VISIBLE);
            }
            fragment.setupFaceMode();
            fragment.dismissWaitingDialog();

        });
    }
}

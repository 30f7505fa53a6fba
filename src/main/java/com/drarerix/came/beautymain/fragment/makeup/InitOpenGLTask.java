package com.drarerix.came.beautymain.fragment.makeup;

import android.view.View;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.effect.MakeupEffect;

/**
 * Builds the renderer off the UI thread, then finishes face and UI setup on the UI thread.
 */
class InitOpenGLTask extends NamedTask {
    final BeautyMakeupFragment fragment;

    InitOpenGLTask(BeautyMakeupFragment beautymakeupfragment, String s) {
        super(s);
        this.fragment = beautymakeupfragment;
    }

    @Override
    public void execute() {
        fragment.makeupRenderer = new MakeupEffect(fragment.activity, fragment.surfaceView, null, fragment.upShowView);
        fragment.setGlController(fragment.makeupRenderer);

        fragment.makeupRenderer.initRender();
        fragment.surfaceView.requestRender();
        // viewModel must already exist, which holds because onViewCreated has run before onResume.
        fragment.viewModel.bindDataSource(fragment.makeupRenderer.getNativeController().getMultiFaceProcessor());

        ThreadUtils.runOnUiThread(() -> {

            // The cover stays up until face detection has finished.
            if (!fragment.makeupRenderer.getNativeController().isFaceDetectionDone()) {
                fragment.binding.glCover.setVisibility(View.VISIBLE);
            }
            fragment.setupFaceMode();
            fragment.onGlReady();

        });
    }
}

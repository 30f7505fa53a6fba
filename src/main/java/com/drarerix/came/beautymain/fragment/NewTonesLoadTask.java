/*
 * Creates the skin-tone GL controller, installs it on the fragment and sets isProcessing, then
 * posts NewTonesDelayRunnable to the UI thread.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

import app.beauty.effect.SkinToneController;

class NewTonesLoadTask extends NamedTask {
    final NewTonesFragment fragment;

    NewTonesLoadTask(NewTonesFragment newTonesFragment, String name) {
        super(name);
        this.fragment = newTonesFragment;
    }

    @Override
    public void execute() {
        this.fragment.toneController = new SkinToneController(this.fragment.activity, this.fragment.surfaceView, this.fragment.upShowView);
        this.fragment.setGlController(this.fragment.toneController);
        // isProcessing is set after toneController is assigned, and NewTonesSeekListener reaches
        // toneController during drags only when this flag is true.
        this.fragment.isProcessing = true;
        this.fragment.activity.runOnUiThread(new NewTonesDelayRunnable(this));
    }
}

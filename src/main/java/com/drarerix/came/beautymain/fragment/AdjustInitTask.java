/*
 * Creates the fragment's AdjustScrawl listener from its activity, surface view and upShowView,
 * registers it as the GL controller, then refreshes its tune state and the fragment view.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

import app.beauty.effect.AdjustScrawl;

class AdjustInitTask extends NamedTask {
    final AdjustFragment fragment;

    AdjustInitTask(AdjustFragment adjustFragment, String name) {
        super(name);
        this.fragment = adjustFragment;
    }

    @Override
    public void execute() {
        // The listener is stored on the fragment first because the next calls read it from there.
        this.fragment.listener = new AdjustScrawl(this.fragment.activity, this.fragment.surfaceView, this.fragment.upShowView);
        this.fragment.setGlController(this.fragment.listener);
        this.fragment.listener.refreshTune();
        this.fragment.refreshView();
    }
}

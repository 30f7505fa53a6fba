/*
 * Cancels the one-tap beauty edit. It resets the controller in the background, then posts the UI
 * work: dismissing loading, the base cancel step, restoring the view and refreshing the controls.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class SimpleBeautyResetTask extends NamedTask {
    final SimpleBeautyFragment fragment;

    SimpleBeautyResetTask(SimpleBeautyFragment simpleBeautyFragment, String name) {
        super(name);
        this.fragment = simpleBeautyFragment;
    }

    @Override
    public void execute() {
        this.fragment.controller.reset();
        // The UI work is posted after reset returns, so the controls refresh against the reset
        // state.
        ThreadUtils.post(() -> {
            this.fragment.dismissLoading();
            SimpleBeautyFragment.superCancelEdit(this.fragment);
            this.fragment.processView.restoreView();
            this.fragment.refreshControls();
        });
    }
}

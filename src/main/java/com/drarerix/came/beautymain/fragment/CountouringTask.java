/*
 * Resets the fragment's contouring controller. Then, only if the activity exists and is not
 * finishing, it posts a CountouringUpdateTask that carries this task to the UI thread.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class CountouringTask extends NamedTask {
    final CountouringFragment fragment;

    CountouringTask(CountouringFragment countouringFragment, String name) {
        super(name);
        this.fragment = countouringFragment;
    }

    @Override
    public void execute() {
        this.fragment.contouringController.reset();
        if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
            this.fragment.activity.runOnUiThread(new CountouringUpdateTask(this));
        }
    }
}

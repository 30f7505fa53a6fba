/*
 * Named task whose only work is asking the beauty filter fragment to load its filter groups, so
 * the loading runs wherever the task is scheduled.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class BeautyFilterApplyTask extends NamedTask {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterApplyTask(BeautyFilterEffectsFragment beautyFilterEffectsFragment, String name) {
        super(name);
        this.fragment = beautyFilterEffectsFragment;
    }

    @Override
    public void execute() {
        this.fragment.loadFilterGroups();
    }
}

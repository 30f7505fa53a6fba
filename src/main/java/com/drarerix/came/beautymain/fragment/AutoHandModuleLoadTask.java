/*
 * A named task whose execute step only asks the owning auto-hand fragment to refresh its view, so
 * the refresh can be queued by name.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.task.NamedTask;

class AutoHandModuleLoadTask extends NamedTask {
    final BaseAutoHandModuleFragment fragment;

    AutoHandModuleLoadTask(BaseAutoHandModuleFragment baseAutoHandModuleFragment, String name) {
        super(name);
        this.fragment = baseAutoHandModuleFragment;
    }

    @Override
    public void execute() {
        this.fragment.refreshView();
    }
}

/*
 * Task that raises a launch counter kept by ActivityTracker by one, skipping the write on the
 * first day and once the counter would reach 10.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;

import app.beauty.pref.ActivityTracker;

class CountUpdateTask extends BaseTask<BaseTask.TaskParam, BaseTask.TaskResult> {
    final HomeLogicViewModel viewModel;
    final boolean isFirstDay;

    CountUpdateTask(HomeLogicViewModel vm, boolean first) {
        viewModel = vm;
        isFirstDay = first;
    }

    @Override
    protected void execute(BaseTask.TaskParam param) {
        // The stored count stops growing once it reaches 10.
        int newCount = ActivityTracker.getCounter(viewModel.getContext()) + 1;
        // A write happens only when the new value is below 10 and it is not the first day. A
        // stored 8 becomes 9, while a stored 9 gives 10 and is left at 9.
        if (newCount < 10 && !isFirstDay) {
            ActivityTracker.setCounter(viewModel.getContext(), newCount);
        }
    }
}

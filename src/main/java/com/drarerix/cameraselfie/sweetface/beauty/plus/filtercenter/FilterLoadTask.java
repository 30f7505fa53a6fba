/*
 * Loads the activity's filter groups by calling the manager with 1 and the current page. It then
 * tells FilterCenterHandler to show either the list or the error page.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import com.drarerix.came.util.task.NamedTask;

class FilterLoadTask extends NamedTask {
    final FilterCenterActivity activity;

    FilterLoadTask(FilterCenterActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.filterGroups = activity.filterManager.getFilterGroups(1, activity.currentPage, activity.isFromStore());
        // An empty list counts as a failure, just like null.
        if (activity.filterGroups != null && activity.filterGroups.size() > 0) {
            // 1: show the filter list
            activity.mHandler.obtainMessage(1).sendToTarget();
        } else {
            // 2: show the load error page
            activity.mHandler.obtainMessage(2).sendToTarget();
        }
    }
}

/*
 * Fetches the next page of filter groups. Half a second later, on the activity's handler, it
 * appends them or rolls the page back, then ends the load-more state.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class FilterLoadMoreTask extends NamedTask {
    final FilterCenterActivity activity;

    FilterLoadMoreTask(FilterCenterActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.currentPage = activity.currentPage + 1;
        List<FilterGroup> tempGroups = activity.filterManager.getFilterGroups(activity.currentPage, activity.currentPage, activity.isFromStore());
        activity.mHandler.postDelayed(() -> {
            if (tempGroups != null) {
                activity.adapter.appendGroups(tempGroups);
            } else {
                // A null result undoes the increment: page 2 becomes 3 and returns to 2, so the
                // next attempt asks for the same page again.
                activity.currentPage = activity.currentPage - 1;
            }
            activity.recyclerView.stopLoadMore();
        }, 500);
    }
}

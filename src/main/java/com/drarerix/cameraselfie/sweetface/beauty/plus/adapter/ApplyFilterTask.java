/*
 * Applies a filter through the owning FilterAdapter, then refreshes its list and clears the
 * owner's isProcessing flag.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.SortFilterGroup;

class ApplyFilterTask implements Runnable {

    final FilterAdapter owner;
    final int position;
    final SortFilterGroup group;
    final Filter filter;

    ApplyFilterTask(FilterAdapter owner, int position, SortFilterGroup group, Filter filter) {
        this.owner = owner;
        this.position = position;
        this.group = group;
        this.filter = filter;
    }

    @Override
    public void run() {
        owner.applyFilter(position, group, filter);
        // A selection at index 0 stays where it is; any other advances by one, so 3 becomes 4.
        if (owner.selectedPosition != 0) {
            owner.selectedPosition++;
        }
        owner.recyclerView.refresh();
        owner.isProcessing = false;
    }
}

/*
 * Removes a filter from the collection. It unmarks and saves the filter, reloads its group, then
 * either removes its row from the owning FilterAdapter or only refreshes its collect state, and
 * re-derives the selected filter id and group. After that it redraws, reports an empty collection,
 * announces a new selection only if the id or group changed, and clears isProcessing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import com.renvozo.expandablerecyclerview.a.ParentWrapper;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.SortFilterGroup;

class RemoveFilterTask implements Runnable {
    final Filter filter;
    final int position;
    final SortFilterGroup group;
    final int lastPosition;
    final boolean animate;

    final FilterAdapter owner;

    RemoveFilterTask(FilterAdapter owner, Filter filter, SortFilterGroup group, int position, int lastPosition, boolean animate) {
        this.owner = owner;
        this.filter = filter;
        this.group = group;
        this.position = position;
        this.lastPosition = lastPosition;
        this.animate = animate;
    }

    @Override
    public void run() {
        // Unmark the filter as collected and persist the change
        filter.setIsCollection(0);
        filter.setCollectTime(0L);
        ArDatabaseFactory.getFilterDao(owner.context).updateFilter(filter);
        // Taken before the group reloads, so the else branch restores the selection from the
        // position the selected filter held beforehand.
        int curPos = owner.getPositionByFilterId(owner.selectedFilterId);
        group.initFilterList(owner.context);
        // Kept so that the code can tell afterwards whether the selection actually moved.
        int oldMaterialId = owner.selectedFilterId;
        int oldGroupNumber = owner.selectedGroupNumber;
        // Positions 1 to lastPosition drop the row itself; for example, position 2 with
        // lastPosition 5 is removed, while position 0 or 6 keeps its row and only cancels the
        // collect mark.
        if (position > 0 && position <= lastPosition) {
            owner.updateSelectedPosition(position, lastPosition);
            owner.items.remove(this.position);
            // This is read after the removal, so selectedPosition must index the shortened list,
            // and every entry must be a ParentWrapper holding a Filter.
            Filter filterWrapper = (Filter) ((ParentWrapper) owner.items.get(owner.selectedPosition)).getChild();
            owner.selectedFilterId = filterWrapper.getFilterId();
            owner.selectedGroupNumber = filterWrapper.getGroupNumber();
            if (owner.filterListener != null) {
                owner.filterListener.onCollectionItemRemoved(position, filter);
            }
            owner.removeFromCollection(filter);
        } else {
            owner.updateSelectedPosition(curPos, lastPosition);
            if (owner.filterListener != null) {
                owner.filterListener.onCollectionCanceled(position, filter);
            }
            owner.refreshCollectState(filter);
            Filter filterWrapper = (Filter) ((ParentWrapper) owner.items.get(owner.selectedPosition)).getChild();
            owner.selectedFilterId = filterWrapper.getFilterId();
            owner.selectedGroupNumber = filterWrapper.getGroupNumber();
        }
        owner.notifyDataSetChanged();
        owner.recyclerView.scrollBy(-DeviceUtils.dpToPxInt(67.5f), 0);
        if (owner.getCollectionCount() <= 0 && owner.filterListener != null) {
            owner.filterListener.onCollectionEmpty();
        }
        // Skips the selection report when selectedPosition falls outside the list.
        if (owner.selectedPosition >= 0 && owner.selectedPosition < owner.items.size()) {
            Filter filterWrapper = (Filter) ((ParentWrapper) owner.items.get(owner.selectedPosition)).getChild();
            if (owner.filterListener != null && (oldMaterialId != owner.selectedFilterId || oldGroupNumber != owner.selectedGroupNumber)) {
                owner.filterListener.onFilterSelected(owner.selectedPosition, filterWrapper, owner.getFilterState(owner.selectedPosition, filterWrapper), animate);
            }
        }
        owner.isProcessing = false;
    }
}

/*
 * Compares the manager's current item list with a proposed new list, so DiffUtil can emit insert
 * and remove updates when groups expand or collapse.
 */
package com.renvozo.puckerrecyclerview;

import android.support.v7.util.DiffUtil;

import java.util.List;

class DiffCallback extends DiffUtil.Callback {

    final ExpandableManager manager;
    final List newList;

    DiffCallback(ExpandableManager manager, List newList) {
        this.manager = manager;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // Reads the manager's list, so the diff must be computed before the manager swaps in
        // newList.
        return manager.items.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {


        // Identity relies on equals, which for items that do not override it means the same
        // object.
        return manager.items.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Contents are never reported as changed; the manager sends expand-state changes
        // separately as payload notifications.
        return true;
    }

}

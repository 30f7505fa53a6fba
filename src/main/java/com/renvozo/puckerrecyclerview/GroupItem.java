/*
 * Head item of the expandable list that carries its own expanded flag and always reports
 * TYPE_GROUP; the manager updates the flag as groups open and close.
 */
package com.renvozo.puckerrecyclerview;

import java.util.List;

/**
 * PuckerRecyclerView <br/>
 *  <p>递归头节点</p>
 */

public class GroupItem<T extends GroupViewHolder> extends BaseItem<T> {


    /**
     * Mirrors the manager's state for holders to read when binding; setting it directly does not
     * change which children are shown.
     */
    private boolean expanded;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public int getItemType() {
        return ItemType.TYPE_GROUP;
    }

    @Override
    public List<Object> getChildren(BaseItem item) {
        return null;
    }
}

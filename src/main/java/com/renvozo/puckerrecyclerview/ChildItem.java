/*
 * Leaf item of the expandable list that keeps a link to its owning group and always reports
 * TYPE_CHILD, so all children share one registered view holder class.
 */
package com.renvozo.puckerrecyclerview;

import java.util.List;

/**
 * PuckerRecyclerView <br/>
 *  <p>递归节点</p>
 */

public class ChildItem<T extends ChildViewHolder> extends BaseItem<T> {

    /**
     * Package-private so code in this package can read it without the getter; set once in the
     * constructor.
     */
    GroupItem group;

    public ChildItem(GroupItem group) {
        this.group = group;
    }

    public GroupItem getGroup() {
        return group;
    }

    @Override
    public int getItemType() {
        return ItemType.TYPE_CHILD;
    }

    @Override
    public List<Object> getChildren(BaseItem item) {
        return null;
    }
}

/*
 * Holds the data behind the expandable list: the groups, each group's children, the flat list the
 * adapter shows, and at most one expanded group. Groups and items are added up front and register
 * their view holder classes by view type. Expanding inserts a group's children right after it and
 * first collapses any other open group; collapsing removes them. Each change builds a new list,
 * lets DiffUtil dispatch inserts and removes to the adapter, swaps the list in, then sends
 * EXPAND_STATE_PAYLOAD so group rows redraw. The adapter must be set before any expand or
 * collapse.
 */
package com.renvozo.puckerrecyclerview;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * PuckerRecyclerView <br/>
 * <p>树控制类</p>
 *
 */

public class ExpandableManager<P extends GroupItem, C extends ChildItem> {


    /**
     * Package-private so ScrollToPositionRunnable can reach the RecyclerView through it.
     */
    ExpandableAdapter adapter;

    /**
     * Kept in insertion order and not changed by expanding or collapsing.
     */
    private List<P> groups = new ArrayList<>();
    /**
     * 所有的节点集合
     */
    List<BaseItem> items = new ArrayList<>();

    /**
     * 键头节点，值递归子节点
     */
    private Map<P, List<C>> childrenMap = new HashMap<>(1 << 3);
    /**
     * 展开的group
     * 键头节点，值展开状态，true表示展开
     */
    private Map<GroupItem, Boolean> expandedGroups = new HashMap<>(1 << 3);

    /**
     * viewType与ViewHolder映射
     */
    private SparseArray<Class<? extends BaseViewHolder>> viewTypes = new SparseArray<>();

    /**
     * Positions past the end fall back to TYPE_CHILD instead of throwing.
     */
    public int getItemType(int position) {
        if (position < items.size()) {
            return items.get(position).getItemType();
        } else {
            return ItemType.TYPE_CHILD;
        }
    }

    public Map<P, List<C>> getChildrenMap() {
        return childrenMap;
    }

    public List<P> getGroups() {
        return groups;
    }

    public int getItemCount() {

        return items.size();
    }

    /**
     * Closes whichever group is open without the caller needing to know which one.
     */
    public void collapseExpandedGroup() {
        if (expandedGroups.isEmpty()) {
            return;
        }
        // Working on a copy keeps items intact until DiffCallback has compared the old and new
        // lists.
        List<BaseItem> newItems = new ArrayList<BaseItem>(items);

        GroupItem expandedItem = getExpandedGroup();
        if (expandedItem != null) {

            expandedItem.setExpanded(false);
            List<C> children = childrenMap.get(expandedItem);
            newItems.removeAll(children);
            expandedGroups.clear();
        }
        updateItems(newItems);
        if (expandedItem != null) {
            // The group keeps its index, because only the children after it were removed.
            adapter.notifyItemChanged(newItems.indexOf(expandedItem), GroupViewHolder.EXPAND_STATE_PAYLOAD);
        }

    }

    /**
     * Forces a full rebind so the adapter shows this manager's items.
     */
    void setAdapter(@NonNull ExpandableAdapter adapter) {
        this.adapter = adapter;
        this.adapter.notifyDataSetChanged();
    }

    public List<BaseItem> getItems() {
        return items;
    }

    /**
     * The first item of each view type decides its holder class, taken from the first type
     * argument of the item's direct superclass. For example, MyGroup extends
     * GroupItem<MyGroupHolder> registers MyGroupHolder under TYPE_GROUP. If the superclass is not
     * parameterized, null is stored, so the next item of that type is tried again.
     */
    private void registerViewType(BaseItem item) {

        if (viewTypes.get(item.getItemType()) == null) {

            Class clz = GenericUtils.getTypeArgument(item.getClass(), 0);
            viewTypes.put(item.getItemType(), clz);
        }
    }

    /**
     * 添加头节点
     */
    public void addGroup(P group, List<C> children) {
        // Groups start collapsed, and their children enter items only on expansion. Only the first
        // child is used for registration, so all children share its holder class.
        items.add(group);
        groups.add(group);
        childrenMap.put(group, children);
        registerViewType(group);
        if (children != null && !children.isEmpty()) {
            registerViewType(children.get(0));
        }
    }

    public GroupItem getExpandedGroup() {
        Set<Map.Entry<GroupItem, Boolean>> entries = expandedGroups.entrySet();
        if (entries.isEmpty()) {
            return null;
        }
        // expandedGroups holds zero or one entry, so its first key is the expanded group.
        return entries.iterator().next().getKey();
    }

    public Class<? extends BaseViewHolder> getViewHolderClass(int viewType) {
        return viewTypes.get(viewType);
    }

    public void addItem(BaseItem item) {
        items.add(item);
        registerViewType(item);

    }

    public ExpandableAdapter getAdapter() {
        return adapter;
    }

    public BaseItem getItem(int position) {
        if (position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public boolean isGroupExpanded(GroupItem group) {
        // Any non-null entry counts as expanded; entries are only ever stored with true.
        return expandedGroups.get(group) != null;
    }

    public void setGroupExpanded(GroupItem group, boolean expanded) {

        // Does nothing when the state already matches, so expanding an open group or collapsing a
        // closed one changes nothing.
        if (isGroupExpanded(group) == expanded) {
            return;
        }
        List<BaseItem> newItems = new ArrayList<BaseItem>(items);
        int position = -1;
        // Only one group stays open. Example: with items [G1, a1, a2, G2, G3] and G1 open,
        // expanding G2 removes a1 and a2, finds G2 at 1 and inserts its children b1, b2 after it,
        // giving [G1, G2, b1, b2, G3].
        if (expanded) {
            GroupItem expandedItem = getExpandedGroup();

            if (expandedItem != null) {

                expandedItem.setExpanded(false);
                List<C> children = childrenMap.get(expandedItem);
                newItems.removeAll(children);
                expandedGroups.clear();
            }
            position = newItems.indexOf(group);
            newItems.addAll(position + 1, childrenMap.get(group));
            expandedGroups.put(group, expanded);
            group.setExpanded(true);
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. The scroll to the group's index fires 100 ms later, and the children
            // inserted after the group do not shift that index.
            new Handler().postDelayed(new ScrollToPositionRunnable(this, position), 100);
            // Dispatched before the payload notifications, so the indices below refer to the new
            // list.
            updateItems(newItems);
            adapter.notifyItemChanged(newItems.indexOf(group), GroupViewHolder.EXPAND_STATE_PAYLOAD);
            if (expandedItem != null) {
                adapter.notifyItemChanged(newItems.indexOf(expandedItem), GroupViewHolder.EXPAND_STATE_PAYLOAD);
            }
        } else {
            List<C> children = childrenMap.get(group);
            newItems.removeAll(children);
            group.setExpanded(false);
            expandedGroups.clear();
            updateItems(newItems);
            adapter.notifyItemChanged(newItems.indexOf(group), GroupViewHolder.EXPAND_STATE_PAYLOAD);
        }


    }

    /**
     * Order matters: the diff reads the old items through DiffCallback, so the field is replaced
     * only afterwards.
     */
    private void updateItems(List<BaseItem> newItems) {
        DiffUtil.calculateDiff(new DiffCallback(this, newItems)).dispatchUpdatesTo(adapter);
        this.items = newItems;

    }
}

/*
 * Shows parents and their children as one flat RecyclerView list. setParents wraps each parent in
 * a ParentWrapper kept in parents, and lays out items with a parent's child wrappers placed after
 * it when it is expanded. onExpanded and onCollapsed splice the child wrappers into or out of
 * items and report the inserted or removed range. Parent holders report expand and collapse back
 * to this adapter, and child holders report clicks through an ItemEventForwarder. Group and child
 * indexes come from scanning items backwards to the nearest parent wrapper.
 */
package com.renvozo.expandablerecyclerview;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.expandablerecyclerview.a.Parent;
import com.renvozo.expandablerecyclerview.a.ParentWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of parents, each followed by its children while it is expanded. items holds
 * the flat list of wrappers that the rows show.
 *
 * @param <P> type of the parent.
 * @param <C> type of the children.
 */
public abstract class ExpandableAdapter<P extends Parent<C>, C> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ExpandableAdapterContract.AdapterCallbacks {

    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    /**
     * Receives clicks on child rows.
     */
    public interface ItemEventListener {
        void onItemClick(int childPosition, int adapterPosition, Object data, boolean fromParent);

        void onItemLongClick(View view, int childPosition, int adapterPosition, Object data, boolean fromParent);
    }

    /**
     * Rows in display order: parent wrappers, each followed by its child wrappers while it is
     * expanded.
     */
    protected final List<ParentWrapper<P, C>> items = new ArrayList<>();
    /**
     * One wrapper per parent, in list order; an index into this list is the group position.
     */
    protected final List<ParentWrapper<P, C>> parents = new ArrayList<>();
    protected RecyclerView recyclerView;
    ItemEventListener itemEventListener;
    private final AdapterCallbacks callbacks = new AdapterCallbackForwarder(this);

    protected abstract ExpandableAdapterContract<P, C> onCreateParentViewHolder(ViewGroup parent);

    protected abstract ExpandableItemViewHolder<C> onCreateChildViewHolder(ViewGroup parent);

    protected abstract void onBindParentViewHolder(ExpandableAdapterContract<P, C> holder, int groupPosition, P parent);

    protected abstract void onBindChildViewHolder(ExpandableItemViewHolder<C> holder, int groupPosition, int childPosition, C child);

    public void setItemEventListener(ItemEventListener listener) {
        itemEventListener = listener;
    }

    /**
     * Replaces the parents; those initially expanded show their children at once.
     */
    @UiThread
    public void setParents(List<P> list) {
        parents.clear();
        items.clear();
        if (list != null) {
            for (P p : list) {
                ParentWrapper<P, C> wrapper = new ParentWrapper<>(p);
                // The flag is set before the check below, so an initially expanded parent gets its
                // children in items at once.
                wrapper.setExpanded(p.isInitiallyExpanded());
                parents.add(wrapper);
                items.add(wrapper);
                if (wrapper.isExpanded()) {
                    items.addAll(wrapper.getChildren());
                }
            }
        }
        // The whole list is notified because both lists were rebuilt from scratch.
        notifyDataSetChanged();
        callbacks.onRefreshed();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Held only while attached, and set back to null on detach.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A wrapper around a parent is a parent row; any other wrapper is a child row.
        return items.get(position).isWrapped() ? TYPE_PARENT : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PARENT) {
            ExpandableAdapterContract<P, C> holder = onCreateParentViewHolder(parent);
            // The holder gets this adapter and reports expand and collapse to it through the
            // listener.
            holder.adapter = this;
            holder.setListener(this);
            return holder;
        }
        ExpandableItemViewHolder<C> holder = onCreateChildViewHolder(parent);
        holder.adapter = this;
        holder.setItemClickListener(new ItemEventForwarder(this));
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ParentWrapper<P, C> wrapper = items.get(position);
        if (wrapper.isWrapped()) {
            ExpandableAdapterContract<P, C> parentHolder = (ExpandableAdapterContract<P, C>) holder;
            // The holder receives its parent and expanded state before the subclass bind hook
            // runs.
            parentHolder.parent = wrapper.getParent();
            parentHolder.setExpanded(wrapper.isExpanded());
            onBindParentViewHolder(parentHolder, getGroupPosition(position), wrapper.getParent());
        } else {
            ExpandableItemViewHolder<C> childHolder = (ExpandableItemViewHolder<C>) holder;
            childHolder.data = wrapper.getChild();
            onBindChildViewHolder(childHolder, getGroupPosition(position), getChildPosition(position), wrapper.getChild());
        }
    }

    /**
     * Index in items of the row at the given adapter position.
     */
    public int toFlatPosition(int adapterPosition) {
        // Returns the position unchanged, so the lookups below use the adapter position directly
        // as the index into items.
        return adapterPosition;
    }

    /**
     * Index of the parent that the row belongs to, or NO_POSITION.
     */
    public int getGroupPosition(int adapterPosition) {
        int flat = toFlatPosition(adapterPosition);
        // Walks back from the row to the nearest parent wrapper. For example, with items [P0, c,
        // c, P1, c], position 2 stops at 0 and gives group 0. A position outside items gives
        // NO_POSITION.
        for (int i = flat; i >= 0 && i < items.size(); i--) {
            if (items.get(i).isWrapped()) {
                return parents.indexOf(items.get(i));
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Index of the child within its parent, or NO_POSITION for a parent row.
     */
    public int getChildPosition(int adapterPosition) {
        int flat = toFlatPosition(adapterPosition);
        if (flat < 0 || flat >= items.size() || items.get(flat).isWrapped()) {
            return RecyclerView.NO_POSITION;
        }
        int index = 0;
        // Counts the child rows between this one and its parent. For example, in [P0, c, c, P1, c]
        // position 2 gives 1.
        for (int i = flat - 1; i >= 0 && !items.get(i).isWrapped(); i--) {
            index++;
        }
        return index;
    }

    @Override
    public void onPreExpand() {
    }

    @UiThread
    @Override
    public void onExpanded(int position) {
        int flat = toFlatPosition(position);
        ParentWrapper<P, C> wrapper = items.get(flat);
        // An already expanded parent returns here, so its children are never inserted twice.
        if (wrapper.isExpanded()) {
            return;
        }
        wrapper.setExpanded(true);
        List<ParentWrapper<P, C>> children = wrapper.getChildren();
        // Children go right after the parent. For example, a parent at 3 with 2 children puts them
        // at rows 4 and 5.
        items.addAll(flat + 1, children);
        // The range is reported with the adapter position, which is what RecyclerView counts.
        notifyItemRangeInserted(position + 1, children.size());
        callbacks.onItemExpanded(position);
    }

    @UiThread
    @Override
    public void onCollapsed(int position) {
        int flat = toFlatPosition(position);
        ParentWrapper<P, C> wrapper = items.get(flat);
        // An already collapsed parent returns here, so no rows are removed a second time.
        if (!wrapper.isExpanded()) {
            return;
        }
        wrapper.setExpanded(false);
        int count = wrapper.getChildren().size();
        // Removes exactly the child count after the parent, which holds while those rows are this
        // parent's children. For example, a parent at 3 with 2 children clears rows 4 and 5.
        items.subList(flat + 1, flat + 1 + count).clear();
        notifyItemRangeRemoved(position + 1, count);
        callbacks.onItemCollapsed(position);
    }

    /**
     * Hook run after setParents rebuilt the rows.
     */
    public void onRefreshed() {
    }

    /**
     * Hook run after the parent at this position was expanded.
     */
    public void onItemExpanded(int position) {
    }

    /**
     * Hook run after the parent at this position was collapsed.
     */
    public void onItemCollapsed(int position) {
    }
}

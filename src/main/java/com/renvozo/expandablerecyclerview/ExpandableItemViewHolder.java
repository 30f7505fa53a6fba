/*
 * A RecyclerView holder that links to its ExpandableAdapter and its bound data. It turns its
 * adapter position into group and child positions through that adapter, and reports clicks and
 * long clicks on its item view to an optional listener. Clicks reach the listener only after
 * bindClickListeners has registered the holder on itemView, and both kinds go through
 * shouldIgnoreClick first.
 */
package com.renvozo.expandablerecyclerview;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ExpandableItemViewHolder<C> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Package-private so the adapter can set them; while adapter is null, both position getters
     * report NO_POSITION.
     */
    ExpandableAdapter adapter;
    C data;

    private ItemClickListener clickListener;

    public ExpandableItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    //为该ViewHolder设置监听事件
    public void setItemClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    @UiThread
    public C getData() {
        return data;
    }

    @UiThread
    public int getGroupPosition() {
        int position = getAdapterPosition();
        // Also returns NO_POSITION when getAdapterPosition has no position, so the adapter is
        // never asked to map -1.
        return adapter != null && position != RecyclerView.NO_POSITION ? adapter.getGroupPosition(position) : RecyclerView.NO_POSITION;
    }

    @UiThread
    public int getChildPosition() {
        int position = getAdapterPosition();
        return adapter != null && position != RecyclerView.NO_POSITION ? adapter.getChildPosition(position) : RecyclerView.NO_POSITION;
    }

    @UiThread
    public void bindClickListeners() {
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (shouldIgnoreClick()) return;

        // The child position passed here may be NO_POSITION if the holder is no longer bound.
        if (clickListener != null)
            clickListener.onItemClick(getChildPosition(), getAdapterPosition(), data);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed.
        if (shouldIgnoreClick()) return false;

        if (clickListener != null)
            clickListener.onItemLongClick(v, getChildPosition(), getAdapterPosition(), data);
        // Consumes the long press even when no listener is set.
        return true;
    }

    @UiThread
    public boolean shouldIgnoreClick() {
        return false;
    }

    interface ItemClickListener<C> {
        @UiThread
        void onItemClick(int childPosition, int adapterPosition, C data);

        void onItemLongClick(View view, int childPosition, int adapterPosition, C data);
    }
}

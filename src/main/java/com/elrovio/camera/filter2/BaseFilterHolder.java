/*
 * Base view holder for a filter list row. It sends clicks and long clicks on the row to a shared
 * action listener. On each bind it fills the row through the subclass's bindItem, then runs one
 * optional bind callback.
 */
package com.elrovio.camera.filter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrovio.camera.filterlist.listener.FilterActionListener;

public abstract class BaseFilterHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Holds at most one callback at a time. It runs after bindItem on every bind, so it can
     * override views that bindItem set.
     */
    private BindCallback<T> listener;

    /*package*/ FilterActionListener actionListener;

    public BaseFilterHolder(View itemView) {
        super(itemView);
        // One click listener and one long-click listener are created per holder. They read
        // actionListener each time they fire, so a listener set later is still used.
        itemView.setOnClickListener(new ItemClickListener(this));
        itemView.setOnLongClickListener(new ItemLongClickListener(this));
    }

    public final void bind(Context context, T item) {
        bindItem(context, item);
        if (listener != null) {
            listener.onBound(context, item);
        }
    }

    public void setListener(BindCallback<T> listener) {
        this.listener = listener;
    }

    public void setActionListener(FilterActionListener actionListener) {
        this.actionListener = actionListener;
    }

    protected abstract void bindItem(Context context, T item);

    public interface BindCallback<T> {
        void onBound(Context context, T item);
    }
}

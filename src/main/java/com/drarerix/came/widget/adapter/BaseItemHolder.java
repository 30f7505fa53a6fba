package com.drarerix.came.widget.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A SelectableAdapter cell inflated from its layout. Subclasses keep a public (Context, ViewGroup)
 * constructor, by which the adapter creates them.
 */
public class BaseItemHolder<T> extends RecyclerView.ViewHolder {

    protected final Context context;
    protected ItemModel<T> model;

    public BaseItemHolder(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        this.context = context;
    }

    /** payloads is null for a full bind, else the changes (e.g. the selection) to show. */
    public void onBind(int position, ItemModel<T> model, List<Object> payloads) {
        this.model = model;
    }
}

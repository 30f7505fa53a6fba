/*
 * Base view holder that remembers its adapter and its bound item, and routes taps on its root view
 * to onItemClick, which the group and child holders extend.
 */
package com.renvozo.puckerrecyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseViewHolder<T extends BaseItem> extends RecyclerView.ViewHolder {

  private T item;
  private ExpandableAdapter.ItemClickListener itemClickListener;
  private ExpandableAdapter adapter;

  /**
   * The view must be non-null because a click listener is attached to it here. The viewGroup
   * argument is not stored.
   */
  public BaseViewHolder(ExpandableAdapter adapter, ViewGroup viewGroup, View view) {
    super(view);
    this.adapter = adapter;
    view.setOnClickListener(new ViewHolderClickListener((this)));
  }

  /**
   * Stores the item that click callbacks and getItem return; an override that skips super leaves
   * the previous item in place.
   */
  public void bind(int position, T item, List<Object> payloads) {
    this.item = item;
  }

  public static View inflateView(Context context, ViewGroup viewGroup, @LayoutRes int layoutRes) {
    return LayoutInflater.from(context).inflate(layoutRes, viewGroup, false);
  }

  /**
   * Default click handling notifies only the general item listener, and its boolean result is
   * ignored.
   */
  protected void onItemClick() {
    if (itemClickListener != null) {
      itemClickListener.onItemClick(item);
    }
  }

  public void setItemClickListener(ExpandableAdapter.ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  protected ExpandableAdapter getAdapter() {
    return adapter;
  }

  public T getItem() {
    return item;
  }
}

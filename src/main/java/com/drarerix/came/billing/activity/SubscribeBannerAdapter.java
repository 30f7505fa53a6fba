/*
 * RecyclerView adapter for the subscribe page banner. Each position inflates
 * subscribe_banner_item_layout into the activity's BannerViewHolder and loads the drawable
 * resource stored at that index of items through ImageLoader. The item count comes from the
 * activity, not from the list.
 */
package com.drarerix.came.billing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;

/** 订阅页面：Banner适配器 */
class SubscribeBannerAdapter extends RecyclerView.Adapter {
  final SubscribeActivity activity;
  final List items;

  SubscribeBannerAdapter(SubscribeActivity activity, List items) {
    super();
    this.activity = activity;
    this.items = items;
  }

  @Override
  public int getItemCount() {
    // onBindViewHolder indexes items by position, so activity.itemCount must not exceed
    // items.size().
    return activity.itemCount;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    // Each item is unboxed as an int resource id, so every element of items must be an Integer.
    ImageLoader.getInstance()
        .loadActivityResourceSimple(
            activity,
            ((SubscribeActivity.BannerViewHolder) holder).banner,
            (int) items.get(i));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
    // passed only for layout params.
    View view =
        LayoutInflater.from(activity)
            .inflate(R.layout.subscribe_banner_item_layout, parent, false);
    return new SubscribeActivity.BannerViewHolder(view);
  }
}

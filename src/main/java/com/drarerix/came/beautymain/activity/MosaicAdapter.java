/*
 * Builds each row in code as a FrameLayout with a thumbnail and a corner paid icon, binds them
 * from MosaicEntity fields, and forwards taps to the listener. Lock state is read from the
 * activity's view model at bind time, so any notifyDataSetChanged, from setItems, setSelectedItem
 * or the activity's onResume, refreshes it. The selection is matched by id, not by reference.
 */
package com.drarerix.came.beautymain.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarerix.came.beautymain.data.MosaicEntity;
import com.drarerix.came.util.ImageLoader;
import com.renvozo.library.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The mosaic list of the mosaic screen: each item shows its thumbnail, and the paid icon while it
 * is locked; the selected item is drawn selected. Items are square, 60 dp.
 */
class MosaicAdapter extends RecyclerView.Adapter<MosaicAdapter.Holder> {

    interface OnItemClickListener {
        void onItemClick(MosaicEntity entity);
    }

    private final MosaicActivity activity;
    private final OnItemClickListener listener;
    /**
     * Starts empty so getItemCount works before the first list arrives; setItems keeps the given
     * list, not a copy.
     */
    private List<MosaicEntity> items = new ArrayList<>();
    private MosaicEntity selectedItem;

    MosaicAdapter(MosaicActivity activity, OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    void setItems(List<MosaicEntity> items) {
        // Null becomes an empty list.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    /** Null selects none. */
    void setSelectedItem(MosaicEntity item) {
        selectedItem = item;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Tile side in pixels for 60 dp.
        int size = DeviceUtils.dpToPxInt(parent.getContext(), 60f);
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView thumbnail = new ImageView(parent.getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(thumbnail, new FrameLayout.LayoutParams(size, size));
        // E.g. 60 dp at density 2 is 120 px, giving a 40 px icon in the top end corner.
        int iconSize = size / 3;
        ImageView paidIcon = new ImageView(parent.getContext());
        root.addView(paidIcon, new FrameLayout.LayoutParams(iconSize, iconSize, android.view.Gravity.TOP | android.view.Gravity.END));
        return new Holder(root, thumbnail, paidIcon);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MosaicEntity item = items.get(position);
        ImageLoader.getInstance().loadContextImageSimple(activity, holder.thumbnail, item.getMosaicThumbnail());
        boolean locked = activity.viewModel.isLocked(item);
        holder.paidIcon.setVisibility(locked ? ImageView.VISIBLE : ImageView.GONE);
        // The icon image loads only for locked items; an unlocked row hides the icon view whatever
        // it still holds from an earlier bind.
        if (locked) {
            ImageLoader.getInstance().loadContextImageSimple(activity, holder.paidIcon, item.getPaidIcon());
        }
        // Matched by id, so an equal entity from a reloaded list still shows as selected; other
        // thumbnails are dimmed to 0.6 alpha.
        boolean selected = selectedItem != null && selectedItem.getId().equals(item.getId());
        holder.itemView.setSelected(selected);
        holder.thumbnail.setAlpha(selected ? 1f : 0.6f);
        // Rebound on each bind so the listener gets the entity now at this position.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final ImageView paidIcon;

        Holder(FrameLayout root, ImageView thumbnail, ImageView paidIcon) {
            super(root);
            this.thumbnail = thumbnail;
            this.paidIcon = paidIcon;
        }
    }
}

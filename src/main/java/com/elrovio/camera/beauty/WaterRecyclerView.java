/*
 * Horizontal strip of watermark thumbnails, with one selected item marked by a badge. Each row
 * carries its position as the view tag. onClick reads that tag, updates the selection, notifies
 * the listener, rebinds the new and old rows, and scrolls toward the tapped item. setData replaces
 * the list, and setCurrentSelectEntity selects from outside and scrolls to the matching row. The
 * first row is narrower than the rest.
 */
package com.elrovio.camera.beauty;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.beautymain.utils.FastLinearLayoutManager;
import com.drarerix.came.comic.entity.WaterEntity;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.widget.RecyclerScrollUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;

public class WaterRecyclerView extends RecyclerView implements View.OnClickListener {
    /**
     * Compared by reference when drawing the badge, and with isSame when finding the scroll
     * position.
     */
    private WaterEntity selectedEntity;
    private List<WaterEntity> entities;
    private WaterAdapter adapter;
    private Context context;
    private OnWaterClickListener clickListener;

    public WaterRecyclerView(Context context) {
        this(context, null);
    }

    public WaterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        adapter = new WaterAdapter();
        setAdapter(adapter);
        // No item animator, so the rebinds from notifyItemChanged on each tap draw without change
        // animations.
        setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new FastLinearLayoutManager(context,FastLinearLayoutManager.HORIZONTAL,
                false);
        setLayoutManager(linearLayoutManager);

    }

    public void setCurrentSelectEntity(WaterEntity entity) {
        selectedEntity = entity;
        adapter.notifyDataSetChanged();
        // Posted so the scroll runs after the data change is laid out; an entity that is not found
        // scrolls to position 0.
        post(()->{
            scrollToPosition(indexOfEntity(entity));
        });
    }

    public void setData(List<WaterEntity> list) {
        // The list object is kept as given, so later changes to it appear only after another
        // notify.
        entities = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() == null || entities == null) {
            return;
        }
        // The tag was set to the adapter position at bind time, so it indexes directly into
        // entities.
        int i = (Integer) view.getTag();
        // Kept so its old row can be rebound and its badge cleared.
        WaterEntity preSelected = selectedEntity;
        selectedEntity = entities.get(i);
        if (clickListener != null && selectedEntity != null) {
            clickListener.onWaterClick(selectedEntity);
        }
        adapter.notifyItemChanged(i);
        if (preSelected != null) {
            // Found with indexOf, which uses equals, unlike the isSame match in indexOfEntity.
            int position = entities.indexOf(preSelected);
            adapter.notifyItemChanged(position);
        }
        RecyclerScrollUtils.smartScrollTo((LinearLayoutManager) getLayoutManager(), this, i);
    }

    public void setOnWaterClickListener(OnWaterClickListener waterClick) {
        this.clickListener = waterClick;
    }

    class WaterAdapter extends RecyclerView.Adapter<WaterViewHolder> {

        /**
         * Glide options that keep the memory cache in use and cache decoded resources on disk.
         */
        private RequestOptions requestOptions;

        WaterAdapter() {
            requestOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }

        @Override
        public void onBindViewHolder(WaterViewHolder viewHolder, int position) {
            // The holder remembers the entity it shows: the thumbnail loads only when the holder
            // is bound to a different entity, while rebinds from notifyItemChanged just
            // refresh the selection badge.
            viewHolder.itemView.setTag(position);
            WaterEntity entity = entities.get(position);
            if (viewHolder.boundEntity != entity) {
                viewHolder.boundEntity = entity;
                if (entity != null) {
                    // Thumbnails are read from the app's assets under water_mark, named by the
                    // entity's thumb.
                    ImageLoader.getInstance()
                            .loadContextImageOptions(context,viewHolder.iconView, "file:///android_asset/water_mark/" + entity.getThumb(),requestOptions);
                }
            }
            // The badge shows only when this row holds the very object selected. Visibility is set
            // either way, because holders are reused.
            if (entities.get(position) == selectedEntity) {
                viewHolder.selectedView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // An unset list shows no rows.
            return entities == null ? 0 : entities.size();
        }

        @Override
        public WaterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.water_mark_item, viewGroup, false);
            // Type 0 is only position 0, which is 95dp wide against 115dp for every other row.
            if (viewType == 0) {
                view.getLayoutParams().width = DeviceUtils.dpToPxInt(95);
            } else {
                view.getLayoutParams().width = DeviceUtils.dpToPxInt(115);
            }
            return new WaterViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // Two view types let onCreateViewHolder size the first row differently, and
            // RecyclerView reuses holders only within the same type.
            return position == 0 ? 0 : 1;
        }
    }

    class WaterViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private ImageView selectedView;
        /**
         * Null on a fresh holder, so the first bind to a non-null entity always loads its icon.
         */
        private WaterEntity boundEntity;


        public WaterViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            selectedView = itemView.findViewById(R.id.iv_selected);
            // Every row sends clicks to the outer view's onClick, which reads the row's tag.
            itemView.setOnClickListener(WaterRecyclerView.this);
        }


    }

    /**
     * Returns the first index matched by isSame, or 0 for a null entity, an unset list or no
     * match.
     */
    private int indexOfEntity(WaterEntity waterEntity) {
        if (waterEntity == null || entities == null) {
            return 0;
        }
        for (int i = 0; i<entities.size(); i++) {
            if (WaterEntity.isSame(entities.get(i),waterEntity)) {
                return i;
            }
        }
        return 0;
    }

    public interface OnWaterClickListener {
        void onWaterClick(WaterEntity entity);
    }
}

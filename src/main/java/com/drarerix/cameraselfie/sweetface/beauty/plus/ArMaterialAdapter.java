/*
 * Backs a mixed grid with one raw list whose entries are ArMaterial objects, GIPHY Media objects
 * or any other value drawn as a title row. getItemViewType sorts each entry into one of these
 * kinds, and onCreateViewHolder and onBindViewHolder follow that choice. Selection is kept as a
 * material number rather than a position, so getSelectedPosition, selectMaterial and
 * updateMaterial all find rows by scanning the list. Taps go to the panel, the select listener or
 * the GIPHY listeners that the host sets, each only if it is non-null.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.giphy.sdk.core.models.Media;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialActionListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialPanel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialSelectListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.GiphyMaterialAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Result grid of the AR search: AR materials (3 of 15 spans), a "giphy_title" marker row and
 * GIPHY stickers (5 spans). Tapping a material selects it and hands it to the panel; tapping a
 * sticker reports it. Taps are ignored while the adapter is disabled.
 */
public class ArMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; within this adapter they only need to be
     * distinct.
     */
    private static final int TYPE_MATERIAL = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_MEDIA = 3;

    private final Context context;
    /**
     * Raw list so materials, media and title markers can sit side by side; setItems replaces it by
     * reference.
     */
    List items = new ArrayList();
    GiphyMaterialAdapter.GiphyAdapterListener listener;
    private ArMaterialActionListener actionListener;
    private ArMaterialSelectListener selectListener;
    protected ArMaterialPanel materialPanel;
    /**
     * Number of the selected material, -1 when none; since it matches by number, the mark follows
     * a material if the list is reordered.
     */
    private int selectedNumber = -1;
    /**
     * Cleared by setEnabled(false) to ignore taps on both materials and stickers; rows still draw.
     */
    private boolean enabled = true;
    private boolean autoSelect = true;

    public ArMaterialAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List items) {
        // No notify call here, so the grid keeps drawing the old rows until the caller notifies
        // the adapter.
        this.items = items;
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        // Must be called for the span sizes to apply; the lookup is built with this adapter and
        // the manager's span count, and replaces any lookup the manager had.
        layoutManager.setSpanSizeLookup(new AdapterSpanSizeLookup(this, layoutManager.getSpanCount()));
    }

    public void setOnItemClickListener(GiphyMaterialAdapter.GiphyAdapterListener listener) {
        this.listener = listener;
    }

    public void setActionListener(ArMaterialActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setSelectListener(ArMaterialSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setMaterialPanel(ArMaterialPanel materialPanel) {
        this.materialPanel = materialPanel;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether a tapped material is marked selected at once, or only when the host selects it. */
    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setSelectedNumber(int number) {
        selectedNumber = number;
    }

    /** Position of the selected material, or -1. */
    public int getSelectedPosition() {
        // Linear scan returning the first row whose material number equals selectedNumber; with
        // selectedNumber -1 and no material numbered -1 it returns -1.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ArMaterial && ((ArMaterial) item).getNumber() == selectedNumber) {
                return i;
            }
        }
        return -1;
    }

    public void selectMaterial(ArMaterial material) {
        selectedNumber = material.getNumber();
        // Whole-list redraw so the previously marked row hides its selected indicator as well as
        // the new row showing one.
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onMaterialSelected(material);
        }
    }

    /** Redraws the row of a material whose state (download, selection) changed. */
    public void updateMaterial(ArMaterial material, int type) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Every entry with the same number is replaced and redrawn, not just the first, so
            // duplicates stay in step.
            if (item instanceof ArMaterial && ((ArMaterial) item).getNumber() == material.getNumber()) {
                items.set(i, material);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof ArMaterial) {
            return TYPE_MATERIAL;
        }
        // Anything neither ArMaterial nor Media, such as a marker string, becomes a title row.
        return item instanceof Media ? TYPE_MEDIA : TYPE_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_MATERIAL) {
            return new MaterialViewHolder(inflater.inflate(R.layout.ar_grid_item, parent, false));
        }
        if (viewType == TYPE_MEDIA) {
            return new MediaViewHolder(inflater.inflate(R.layout.ar_giphy_material_item, parent, false));
        }
        // Title rows are built in code as a full-width white TextView reading GIPHY, whatever the
        // marker entry holds.
        TextView title = new TextView(context);
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextColor(Color.WHITE);
        title.setText("GIPHY");
        return new RecyclerView.ViewHolder(title) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof ArMaterial) {
            final ArMaterial material = (ArMaterial) item;
            MaterialViewHolder materialHolder = (MaterialViewHolder) holder;
            ImageLoader.getInstance().loadContextImageSimple(context, materialHolder.iconView, material.getThumbnail());
            // The indicator is shown only when this material's number equals selectedNumber, so a
            // recycled holder is reset on every bind.
            materialHolder.selectedView.setVisibility(material.getNumber() == selectedNumber ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // The enabled flag and ClickFilter.isFastClick are checked at tap time, not bind
                // time, so setEnabled takes effect without a rebind.
                if (!enabled || ClickFilter.isFastClick()) {
                    return;
                }
                if (materialPanel != null) {
                    // getAdapterPosition is read when tapped, so the panel gets the row's current
                    // position even if items moved since binding.
                    materialPanel.bindMaterial(material, holder.getAdapterPosition(), this);
                    // a dress-up material is made from the user's face: the panel shows its guide
                    if (material.isMontageAr()) {
                        materialPanel.setLoading(true);
                    }
                }
                // With autoSelect off the tap only reaches the panel; marking waits for the host
                // to call selectMaterial or setSelectedNumber.
                if (autoSelect) {
                    selectMaterial(material);
                }
            });
        } else if (item instanceof Media) {
            final Media media = (Media) item;
            MediaViewHolder mediaHolder = (MediaViewHolder) holder;
            // Each bind starts in the loading state, spinner shown and image hidden, so a recycled
            // holder does not show the previous sticker while the fixed-height GIF loads.
            mediaHolder.progressBar.setVisibility(View.VISIBLE);
            mediaHolder.imageView.setVisibility(View.GONE);
            // Clicks wait until MediaLoadListener reports the sticker shown.
            holder.itemView.setClickable(false);
            ImageLoader.getInstance().loadContextImageWithCallback(context, mediaHolder.imageView,
                    media.getImages().getFixedHeight().getGifUrl(),
                    new MediaLoadListener(this, mediaHolder.progressBar, mediaHolder.imageView, mediaHolder, media));
            holder.itemView.setOnClickListener(v -> {
                if (!enabled || ClickFilter.isFastClick()) {
                    return;
                }
                // The sticker id goes to the GIPHY listener first, then the media object to the
                // action listener; either may be absent.
                if (listener != null) {
                    listener.onSearchHotWord(media.getId());
                }
                if (actionListener != null) {
                    actionListener.onMediaSelected(media);
                }
            });
        }
    }

    /**
     * Caches the icon and selection indicator views of ar_grid_item so binding skips repeated
     * lookups.
     */
    static class MaterialViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final ImageView selectedView;

        MaterialViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            selectedView = itemView.findViewById(R.id.iv_selected);
        }
    }
}

/*
 * Feeds a RecyclerView grid with image cells, date headers and an optional count row, all taken
 * from a PhotoGridData that is rebuilt on every change and diffed against the previous one. The
 * adapter keeps the selection as a list in selection order. Each change to it rebuilds the data
 * with a new SelectionState and posts that state through LiveData. Cell taps go through
 * onImageClick. In mode 2 it toggles the selection under the filter, the maximum and the
 * single-select rule; otherwise it forwards the tap to the click listener.
 */
package com.drarerix.came.mypage.imageedit;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.mypage.AlbumPrefs;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ItemPhotoCountBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ItemPhotoDateBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MyPageAlbumItemBinding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The album grid: images under date headers, with an image count at the end. In mode 2 a tap
 * selects or unselects an image, up to the maximum count; otherwise a tap opens it (action 0) and
 * a tap on its effect mark edits it (action 2).
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ACTION_OPEN = 0;
    /**
     * ACTION_SELECT is sent only after a tap in mode 2 adds an image to the selection.
     */
    public static final int ACTION_SELECT = 1;
    public static final int ACTION_EDIT = 2;

    @IntDef({ACTION_OPEN, ACTION_SELECT, ACTION_EDIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
    }

    public interface OnItemClickListener {
        void onItemClick(@ActionType int actionType, int position, CAImageInfo item, View itemView);
    }

    /**
     * Consulted before an image is added, by a tap or by select-all; returning false makes the
     * image unselectable.
     */
    public interface SelectFilter {
        boolean canSelect(CAImageInfo info);
    }

    /**
     * Called when a tap in multi-select would go past the maximum count.
     */
    public interface OnOverLimitListener {
        void onOverLimit();
    }

    /** How many images are shown and how many of them are selected. */
    public static class SelectionState {
        private final int totalCount;
        private final int selectedCount;

        SelectionState(int totalCount, int selectedCount) {
            this.totalCount = totalCount;
            this.selectedCount = selectedCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getSelectedCount() {
            return selectedCount;
        }
    }

    private final Context context;
    /**
     * Replaced as a whole by update, never edited in place; view holders read it through their
     * owner adapter.
     */
    PhotoGridData gridData;
    /**
     * Set when the adapter is attached to a RecyclerView, and null before that.
     */
    GridLayoutManager layoutManager;
    private int dateStyle;
    private int imageCount;
    /**
     * Only the value 2 is treated specially, as selection mode; any other value shows the images.
     */
    private int mode;
    private int maxSelectCount = Integer.MAX_VALUE;
    private boolean multiSelectEnabled = true;
    /**
     * Kept in the order the images were selected; getSelectedImages(false) and removeSelection use
     * this order.
     */
    private final List<CAImageInfo> selectedImages = new ArrayList<>();
    /**
     * The same map object is handed to every PhotoGridData, and the cells read it for their effect
     * mark.
     */
    private final Map<CAImageInfo, String> thumbEffects = new HashMap<>();
    private final MutableLiveData<SelectionState> selectionState = new MutableLiveData<>();
    private OnItemClickListener itemClickListener;
    private SelectFilter selectFilter;
    private OnOverLimitListener overLimitListener;
    private final RequestOptions thumbOptions = new RequestOptions().centerCrop();

    public PhotoGridAdapter(Context context) {
        this.context = context;
        this.dateStyle = AlbumPrefs.getAlbumLayoutDate(context);
        this.gridData = newData(null, new SelectionState(0, 0));
    }

    private PhotoGridData newData(List<CAImageInfo> images, SelectionState state) {
        return new PhotoGridData(context, images, dateStyle, imageCount, state, thumbEffects);
    }

    /**
     * gridData is swapped before the diff is dispatched, so the bind calls that the resulting
     * notifications trigger read the new rows.
     */
    private void update(PhotoGridData data) {
        PhotoGridData old = gridData;
        gridData = data;
        DiffUtil.calculateDiff(new ImageDiffCallback(this, old, data)).dispatchUpdatesTo(this);
    }

    /**
     * Rebuilds the rows with a fresh SelectionState for the current images and publishes that same
     * state; because it uses setValue, this must run on the main thread.
     */
    private void selectionChanged() {
        SelectionState state = new SelectionState(gridData.getImages().size(), selectedImages.size());
        update(newData(gridData.getImages(), state));
        selectionState.setValue(state);
    }

    /** Shows the images; false when they are the ones already shown. */
    public boolean setData(List<CAImageInfo> images) {
        if (CAImageInfo.isSame(gridData.getImages(), images)) {
            return false;
        }
        if (images != null) {
            // Keeps only the selected images that are still in the new list. Example: with A and C
            // selected and a new list of A and B, the selection becomes A and the state is 2
            // total, 1 selected.
            selectedImages.retainAll(images);
        } else {
            selectedImages.clear();
        }
        SelectionState state = new SelectionState(images == null ? 0 : images.size(), selectedImages.size());
        update(newData(images, state));
        selectionState.setValue(state);
        return true;
    }

    /** The images on disk changed: selected images that are gone are dropped. */
    public void onImagesChanged(List<CAImageInfo> images) {
        // retainAll returns true only when something was dropped, so an unchanged selection
        // triggers no rebuild; the shown list itself is not replaced here.
        if (images != null && selectedImages.retainAll(images)) {
            selectionChanged();
        }
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
        // The count row is appended after the images only when this count is above 0.
        update(newData(gridData.getImages(), gridData.selectState));
    }

    public void setDateLayout(@AlbumHelper.DateStyle int dateStyle) {
        this.dateStyle = dateStyle;
        update(newData(gridData.getImages(), gridData.selectState));
    }

    public void setColumnCount(int count) {
        // Before the adapter is attached there is no layout manager, so the call has no effect.
        if (layoutManager != null) {
            layoutManager.setSpanCount(count);
        }
    }

    /** 0 shows the images, 2 selects them; leaving mode 2 clears the selection. */
    public void setMode(int mode, boolean clearSelection) {
        this.mode = mode;
        // The selection is cleared only when leaving mode 2 and the caller asks for it; the rows
        // are rebuilt and a new state is posted either way.
        if (mode != 2 && clearSelection) {
            selectedImages.clear();
        }
        selectionChanged();
    }

    public int getMode() {
        return mode;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    /** Without multi-select, a new selection replaces the previous one. */
    public void setMultiSelectEnabled(boolean enabled) {
        this.multiSelectEnabled = enabled;
    }

    public void setSelectFilter(SelectFilter filter) {
        this.selectFilter = filter;
    }

    public void setOnOverLimitListener(OnOverLimitListener listener) {
        this.overLimitListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public MutableLiveData<SelectionState> getSelectionState() {
        return selectionState;
    }

    /** The selected images in the order they were selected, or in list order. */
    public List<CAImageInfo> getSelectedImages(boolean inListOrder) {
        if (!inListOrder) {
            return new ArrayList<>(selectedImages);
        }
        List<CAImageInfo> result = new ArrayList<>();
        for (CAImageInfo image : gridData.getImages()) {
            if (selectedImages.contains(image)) {
                result.add(image);
            }
        }
        return result;
    }

    /** Selects every selectable image up to the maximum, or clears the selection when no more can be selected. */
    public void toggleSelectAll() {
        List<CAImageInfo> images = gridData.getImages();
        if (!images.isEmpty() && selectedImages.size() == images.size()) {
            selectedImages.clear();
        } else {
            // Selectable images are added in list order until the maximum is reached; when none
            // could be added, the selection is cleared instead. Example: with five images and a
            // maximum of 3, the first call selects three, and the second adds nothing and so
            // clears.
            boolean added = false;
            for (CAImageInfo image : images) {
                if (selectedImages.size() >= maxSelectCount) {
                    break;
                }
                if (!selectedImages.contains(image) && (selectFilter == null || selectFilter.canSelect(image))) {
                    selectedImages.add(image);
                    added = true;
                }
            }
            if (!added) {
                selectedImages.clear();
            }
        }
        selectionChanged();
    }

    /** Unselects the index-th selected image. */
    public void removeSelection(int index) {
        // The index is in selection order; an out-of-range index is ignored.
        if (index >= 0 && index < selectedImages.size()) {
            selectedImages.remove(index);
            selectionChanged();
        }
    }

    /**
     * Returns true only when the image was newly added; unselecting or a refused add returns
     * false.
     */
    private boolean toggleSelection(CAImageInfo image) {
        if (selectedImages.remove(image)) {
            selectionChanged();
            return false;
        }
        // A filtered-out image is neither added nor reported, and the selection stays as it was.
        if (selectFilter != null && !selectFilter.canSelect(image)) {
            return false;
        }
        // In single-select mode the previous choice is dropped first, so the maximum is not
        // checked.
        if (!multiSelectEnabled) {
            selectedImages.clear();
        } else if (selectedImages.size() >= maxSelectCount) {
            if (overLimitListener != null) {
                overLimitListener.onOverLimit();
            }
            return false;
        }
        selectedImages.add(image);
        selectionChanged();
        return true;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A GridLayoutManager that is already set is used as it is; otherwise one is created with
        // the saved column count and a span lookup, then installed.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        } else {
            layoutManager = new GridLayoutManager(context, AlbumPrefs.getAlbumColCount(context));
            layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public int getItemCount() {
        return gridData.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return gridData.getItemType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Date and count rows share TextHolder, and the binding object it keeps tells them apart
        // when binding; any other type becomes an image cell.
        if (viewType == PhotoGridData.TYPE_DATE) {
            ItemPhotoDateBinding binding = ItemPhotoDateBinding.inflate(inflater, parent, false);
            return new TextHolder(binding.getRoot(), binding);
        } else if (viewType == PhotoGridData.TYPE_COUNT) {
            ItemPhotoCountBinding binding = ItemPhotoCountBinding.inflate(inflater, parent, false);
            return new TextHolder(binding.getRoot(), binding);
        }
        return new GridViewHolder(this, MyPageAlbumItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list, such as one sent with a change notification, refreshes only an
        // image cell's check box and leaves its thumbnail load alone; every other case does a full
        // bind.
        if (!payloads.isEmpty() && holder instanceof GridViewHolder) {
            ((GridViewHolder) holder).bindSelection(gridData.getImage(position));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A date row holds a String, and a count row holds the Integer count.
        Object row = gridData.getRow(position);
        if (holder instanceof GridViewHolder) {
            ((GridViewHolder) holder).bind((CAImageInfo) row);
        } else if (((TextHolder) holder).binding instanceof ItemPhotoDateBinding) {
            ((ItemPhotoDateBinding) ((TextHolder) holder).binding).primaryText.setText((String) row);
        } else {
            ((ItemPhotoCountBinding) ((TextHolder) holder).binding).tvPhotoCount.setText(String.valueOf(row));
        }
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final Object binding;

        TextHolder(View itemView, Object binding) {
            super(itemView);
            this.binding = binding;
        }
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        final PhotoGridAdapter owner;
        final MyPageAlbumItemBinding binding;

        GridViewHolder(PhotoGridAdapter owner, MyPageAlbumItemBinding binding) {
            super(binding.getRoot());
            this.owner = owner;
            this.binding = binding;
            // Taps go to the cell, which selects or opens the image.
            binding.selectBox.setClickable(false);
        }

        void bind(CAImageInfo image) {
            // The tag is the image's index in the image list, the position that the callers get.
            int index = owner.gridData.getImages().indexOf(image);
            itemView.setTag(index);
            Glide.with(owner.context).load(image.getImagePath()).apply(owner.thumbOptions).into(binding.thumbImage);
            binding.gifImage.setVisibility(image.isGif() ? View.VISIBLE : View.GONE);
            String effect = owner.thumbEffects.get(image);
            // The effect mark shows only for images that have an entry in thumbEffects.
            binding.effectText.setVisibility(effect == null ? View.GONE : View.VISIBLE);
            binding.effectText.setText(effect);
            binding.previewImage.setVisibility(View.GONE);
            binding.maskBg.setVisibility(View.GONE);
            bindSelection(image);
            // The handlers capture the index and image at bind time, so a cell keeps reporting
            // these until it is bound again.
            itemView.setOnClickListener(v -> owner.onImageClick(ACTION_OPEN, index, image, v));
            // A tap on the effect mark still reports the whole cell view, not the mark itself.
            binding.effectText.setOnClickListener(v -> owner.onImageClick(ACTION_EDIT, index, image, itemView));
        }

        /**
         * Used by bind and by the payload path of onBindViewHolder.
         */
        void bindSelection(CAImageInfo image) {
            binding.selectBox.setVisibility(owner.mode == 2 ? View.VISIBLE : View.GONE);
            binding.selectBox.setChecked(owner.selectedImages.contains(image));
        }
    }

    private void onImageClick(int action, int index, CAImageInfo image, View itemView) {
        // In mode 2 the requested action is ignored, so a tap on the effect mark also toggles the
        // selection, and the listener hears only ACTION_SELECT, and only for a new selection.
        if (mode == 2) {
            if (toggleSelection(image) && itemClickListener != null) {
                itemClickListener.onItemClick(ACTION_SELECT, index, image, itemView);
            }
        } else if (itemClickListener != null) {
            itemClickListener.onItemClick(action, index, image, itemView);
        }
    }
}

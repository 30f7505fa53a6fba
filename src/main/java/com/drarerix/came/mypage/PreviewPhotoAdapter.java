/*
 * Backs a horizontal strip of preview thumbnails with a list of images that the adapter copies,
 * keeps sorted and exposes. Outside selection mode, tapping a thumbnail scrolls the recycler view
 * to it. In selection mode, each tap toggles the image in a path-keyed map, within a limit, and
 * publishes the new count through LiveData. setImages and setFilterList both reorder the list so
 * that images in the filter list come first, then refresh the rows. setCurrentImage and
 * setSelectionMode depend on the list and the attached recycler view already being set.
 */
package com.drarerix.came.mypage;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.widget.CustomRecyclerView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PreviewPhotoAdapter extends RecyclerView.Adapter<PreviewPhotoAdapter.PhotoViewHolder> {

    /**
     * After setSelectionMode the current image already fills one of these slots, so the user can
     * add at most 9 others.
     */
    private static final int MAX_SELECTED = 10; // 最多可选择的图片数。

    private CustomRecyclerView recyclerView;
    private RequestOptions mGlideOptions;

    private Activity context;

    /**
     * The adapter's own copy, made in setImages, so sorting it in place never reorders the
     * caller's list.
     */
    private List<CAImageInfo> images;
    private List<CAImageInfo> filterList;

    private boolean selectionMode; // 是否进入了选择模式
    /**
     * Keyed by image path, so two image objects with the same path count as one selection.
     */
    private Map<String, CAImageInfo> selectedImages = new HashMap<>(16);
    private MutableLiveData<Integer> selectedCountData = new MutableLiveData<>(); // 选中的图片个数

    private CAImageInfo currentImage; // 当前正在查看的图片
    /**
     * Set with indexOf, so it is -1 when currentImage is not in images.
     */
    private int currentIndex; // currentImage在列表中的position

    /**
     * 最大选中个数提示监听器。
     */
    private Runnable selectionFullListener;

    public PreviewPhotoAdapter(Activity context) {
        this.context = context;
        // 和 view 对应起来。
        int width = DeviceUtils.dpToPxInt(59F);
        int height = DeviceUtils.dpToPxInt(63F);
        // Example: if dpToPxInt maps 1dp to 2px, height is 126, 126 * 0.765 = 96.39 truncates to
        // 96, and 96 - 4 gives a targetWidth of 92.
        int targetWidth = (int)(height * 0.765f) - DeviceUtils.dpToPxInt(2F);
        // override takes width then height, so the decoded thumbnail is sized to targetWidth by
        // the 59dp value.
        mGlideOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)
                .fallback(R.drawable.ic_showpic_loading).placeholder(R.drawable.ic_showpic_loading)
                .error(R.drawable.ic_showpic_loading).override(targetWidth, width);
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = (CustomRecyclerView) recyclerView;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_preview_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        CAImageInfo image = images.get(position);
        // The thumbnail click listener casts this tag back to int, so it has to be refreshed on
        // every bind.
        holder.itemView.setTag(position); // 仅用于点击

        // Loading into a finishing Activity is skipped and the thumbnail keeps whatever it last
        // showed.
        if (context != null && !context.isFinishing()) {
            ImageLoader.getInstance().loadActivityImage(context, holder.thumb, image.getImagePath(), mGlideOptions);
        }

        if (selectionMode) {
            // The current image shows the fixed marker in place of a checkbox, and taps on it are
            // ignored in selectItem.
            if (image.equals(currentImage)) {
                // 当前这张图片
                holder.defaultSelect.setVisibility(View.VISIBLE);
                holder.selectBox.setVisibility(View.GONE);
            } else {
                holder.selectBox.setVisibility(View.VISIBLE);
                holder.selectBox.setChecked(selectedImages.get(image.getImagePath()) != null);

                holder.defaultSelect.setVisibility(View.GONE);
            }
        } else {
            holder.selectBox.setVisibility(View.GONE);
            // The checked state is still synced while the box is hidden, so it is right when
            // selection mode shows it again.
            holder.selectBox.setChecked(selectedImages.get(image.getImagePath()) != null);

            holder.defaultSelect.setVisibility(View.GONE);
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumb;
        CheckBox selectBox;
        ImageView defaultSelect;

        public PhotoViewHolder(View view) {
            super(view);

            thumb = view.findViewById(R.id.iv_thumb);
            selectBox = view.findViewById(R.id.cb_select);
            defaultSelect = view.findViewById(R.id.iv_default_select);

            // Reads the position from itemView's tag at click time, not at construction, because
            // the holder is reused for other positions.
            thumb.setOnClickListener(view2 -> selectItem((int) view.getTag()));
        }

        /**
         * Returns early when the list is gone or has shrunk below the tapped position. Only this
         * holder's checkbox is updated; other rows pick up the map state on their next bind.
         */
        private void selectItem(int position) {
            // 更新选中的计数。
            if (images == null || images.size() <= position) {
                return;
            }

            if (selectionMode) {
                CAImageInfo image = images.get(position);
                if (image.equals(currentImage)) {
                    return;
                }

                if (selectedImages.get(image.getImagePath()) == null) {
                    // When the limit is reached the image is not added and only the listener is
                    // told, so the map never holds more than MAX_SELECTED entries through taps.
                    if (selectedImages.size() < MAX_SELECTED) {
                        selectedImages.put(image.getImagePath(), image);
                        selectBox.setChecked(true);
                    } else {
                        if (selectionFullListener != null) {
                            selectionFullListener.run();
                        }
                    }
                } else {
                    selectedImages.remove(image.getImagePath());
                    selectBox.setChecked(false);
                }

                // Posted after every tap in selection mode, including a refused add, so observers
                // may see the same count twice.
                selectedCountData.setValue(selectedImages.size());
            } else if (recyclerView != null) {
                recyclerView.scrollToItem(position, true);
            }
        }
    }

    public MutableLiveData<Integer> getSelectedCountData() {
        return selectedCountData;
    }

    public void setSelectionFullListener(Runnable selectionFullListener) {
        this.selectionFullListener = selectionFullListener;
    }

    public List<CAImageInfo> getFilterList() {
        return filterList;
    }

    public List<CAImageInfo> getImages() {
        return images;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentImage(CAImageInfo image) {
        currentImage = image;
        // images must be non-null here. The full refresh runs only in selection mode, where the
        // current-image marker moves.
        currentIndex = images.indexOf(image);
        if (selectionMode) {
            notifyDataSetChanged();
        }
    }

    public void setSelectionMode(boolean mode) {
        selectionMode = mode;
        // 只保留当前图片为选中
        selectedImages.clear();
        // currentImage must be set first, because its path is read here, and the recycler view
        // must already be attached.
        selectedImages.put(currentImage.getImagePath(), currentImage);
        // item预览位置和选中位置保持一致
        recyclerView.scrollToPosition(currentIndex);

        // A full refresh is needed because every row switches between hidden, checkbox and marker
        // states.
        notifyDataSetChanged();
    }

    public List<CAImageInfo> getSelectedImages() {
        List<CAImageInfo> selected = new LinkedList<>();
        // HashMap iteration order is unspecified, so the returned list is not in display order.
        // Each call builds a new list.
        for (Map.Entry<String, CAImageInfo> entry : selectedImages.entrySet()) {
            selected.add(entry.getValue());
        }
        return selected;
    }

    public void setFilterList(List<CAImageInfo> cameraAlbum) {
        filterList = cameraAlbum;
        // Sorts the adapter's current list in place, so setImages must already have given it a
        // non-null list. currentIndex is recomputed because the current image may have moved.
        sortByFilter(images, filterList);
        currentIndex = images.indexOf(currentImage);
        notifyDataSetChanged();
    }

    public void setImages(List<CAImageInfo> cameraAlbum) {
        List<CAImageInfo> list = cameraAlbum;
        if (list != null) {
            // Sorted before the comparison below so that a list with the same images in another
            // order counts as unchanged.
            list = new ArrayList<>(cameraAlbum); // 浅复制一份
            if (filterList != null) {
                sortByFilter(list, filterList); // 根据Filter排列
            }

            // When the lists match, the method returns without replacing the list, pruning
            // selections or notifying.
            if (CAImageInfo.isSame(images, list)) {
                return;
            }

            images = list;
        } else {
            images = null;
        }

        if (selectionMode) {
            if (images != null) {
                // 删除的图片也不能再是选中状态
                Iterator<Map.Entry<String, CAImageInfo>> iterator = selectedImages.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (!images.contains(iterator.next().getValue())) {
                        iterator.remove();
                    }
                }

                // The count is republished only when the list is non-null and the adapter is in
                // selection mode.
                selectedCountData.setValue(selectedImages.size());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 根据Filter排序，即Filter中已经存在的图片排列在前，其余排列在后，同组内按日期排列。
     */
    private void sortByFilter(List<CAImageInfo> images, List<CAImageInfo> filterList) {
        // Example: A is in the filter and older than B, which is not, so A sorts first anyway.
        // When both are in the filter, or both are out, the newer date wins, and equal dates fall
        // back to descending path order. Each comparison calls indexOf, so one sort scans
        // filterList many times.
        Collections.sort(images, (o1, o2) -> {
            int index1 = filterList == null ? -1 :filterList.indexOf(o1);
            int index2 = filterList == null ? -1 :filterList.indexOf(o2);
            boolean inFilter1 = index1 != -1;
            boolean inFilter2 = index2 != -1;
            if (inFilter1 ^ inFilter2) {
                // 在Filter中的排在前面
                return inFilter1 ? -1 : 1;
            } else {
                if (o1.getImageDate() == o2.getImageDate()) {
                    return -o1.getImagePath().compareTo(o2.getImagePath());
                } else {
                    return o1.getImageDate() > o2.getImageDate() ? -1 : 1;
                }
            }
        });
    }
}

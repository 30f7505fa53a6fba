/*
 * Shows a three-column grid of image thumbnails and reports a tapped image to the host. On attach,
 * the host context is kept as the listener if it implements OnImageSelectListener. setImages
 * copies a list into imageInfos, which the adapter reads directly. Each bind stores the position
 * as the item view's tag, and the shared click listener reads it back in onItemClicked. That
 * method checks the file exists and decodes as an image before notifying the listener. onCreate
 * must run before setImages, because imageInfos is created there.
 */
package com.drarerix.came.album;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.log.FileUtils;
import com.drarerix.came.album.provider.ImageInfo;
import com.drarerix.came.album.provider.ImageQueries;
import com.drarerix.came.util.CommonDialog;
import com.drarerix.came.util.Dialogs;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BaseFragment;

import app.beauty.pref.SubscribePrefs;

import java.util.ArrayList;
import java.util.List;

public class ImageAlbumFragment extends BaseFragment {
    public static final String TAG = "ImageAlbumFragment";

    public static ImageAlbumFragment newInstance() {
        return new ImageAlbumFragment();
    }

    /**
     * Created in onCreate and dismissed in onDestroyView, so it must exist for the whole view
     * lifetime.
     */
    private Dialog loadingDialog;


    private RecyclerView recyclerView;
    private ImageAdapter adapter;
    private List<ImageInfo> imageInfos;
    /**
     * Side of every square cell in pixels: the screen's short side divided by spanCount, e.g. 1080
     * / 3 = 360.
     */
    private int itemSize;
    private GridLayoutManager layoutManager;
    /**
     * Gap in pixels from a dimension resource. It is the top margin of every cell and the left
     * margin of every cell outside the first column.
     */
    protected int itemSpacing;

    /**
     * Position of the last tapped image that passed every check in onItemClicked; starts at 0.
     */
    private int selectedIndex = 0;

    /**
     * Receives the chosen image together with its grid position.
     */
    public interface OnImageSelectListener {
        void onImageSelected(ImageInfo info, int selectedIndex);
    }

    /**
     * Null when the attaching context does not implement the interface; taps are then still
     * checked but reported to no one.
     */
    private OnImageSelectListener listener;

    /**
     * Starts true and is set true again by requestRefresh; refreshIfNeeded reads it.
     */
    private boolean shouldRefresh = true;

    private void releaseResources() {
    }

    private void refreshIfNeeded() {
        boolean needRestart =
            !SubscribePrefs.isNotExpired() &&
                shouldRefresh;
        if (needRestart) {
            getString(R.string.ad_slot_album);
        }
    }

    private void showToast(String msg) {
        DialogUtils.showOkDialog(getActivity(), msg, (CommonDialog.DialogCallback) null);
    }
    /**
     * Column count, set from SPAN_COUNT in initViews. updateItemLayout takes a modulo by it, so it
     * must be set before any bind.
     */
    private int spanCount = 0;

    /**
     * Cleared on every onResume.
     */
    private boolean pendingReset = false;

    /**
     * One listener shared by all holders. It depends on onBindViewHolder having stored the
     * position as an Integer tag on the item view.
     */
    private View.OnClickListener itemClickListener = v -> {
        int position = (int) v.getTag();
        onItemClicked(position);
    };

    /**
     * Reads imageInfos directly, so any change to that list needs a notify call for the grid to
     * follow it.
     */
    class ImageAdapter extends RecyclerView.Adapter {


        private RequestOptions requestOptions;


        /**
         * Thumbnails are decoded at a third of the screen's short side, e.g. 1080 / 3.0 = 360 px.
         * They skip both memory and disk caches. One loading drawable serves as placeholder, error
         * and null-source image.
         */
        public ImageAdapter() {
            int thumbSize = (int) (DeviceUtils.getScreenShortSide(getActivity()) / 3.0f);

            requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .fallback(R.drawable.ic_showpic_loading)
                .placeholder(R.drawable.ic_showpic_loading)
                .error(R.drawable.ic_showpic_loading)
                .override(thumbSize);
        }



        /**
         * Margins are reset on every bind because a recycled view can land in any column. Position
         * 4 gives 4 % 3 = 1 and gets itemSpacing on the left; position 3 gives 0 and gets no left
         * margin.
         */
        private void updateItemLayout(ImageViewHolder viewHolder, int position) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.thumbView.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            params.topMargin = itemSpacing;
            // The first column sits flush with the left edge
            if (position % spanCount == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = itemSpacing;
            }
            viewHolder.thumbView.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            return imageInfos.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            updateItemLayout(viewHolder, position);

            // Rewritten on every bind because holders are reused across positions; the click
            // listener reads this value.
            viewHolder.itemView.setTag(position);

            if (position < imageInfos.size()) {
                ImageLoader.getInstance().loadFragmentImageOptions(ImageAlbumFragment.this,
                    viewHolder.thumbView,
                    imageInfos.get(position).getImagePath(),
                    requestOptions);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View root = null;
            // The parent is passed but the view is not attached, so the grid's layout params apply
            // and the RecyclerView adds the view itself.
            root = LayoutInflater.from(mActivity)
                .inflate(R.layout.album_grid_item,
                    viewGroup,
                    false);


            return new ImageViewHolder(root);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            if (itemView == null) {
                return;
            }
            thumbView = itemView.findViewById(R.id.album_thumb);

            // Attached once per holder rather than per bind; the tag set at bind time tells the
            // listener which item was hit.
            itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Checks run in order: range, path resolved from the URI, file existence, then readable
     * bounds. Any failure shows an OK dialog and returns, leaving selectedIndex unchanged.
     */
    private void onItemClicked(int position) {
        if (imageInfos == null || position < 0 || position >= imageInfos.size()) {
            return;
        }
        Uri imageUri = imageInfos.get(position).getImageUri();
        String imagePath = ImageQueries.getPathFromUri(getActivity(), imageUri);

        if (!FileUtils.isFileExist(imagePath)) {
            showToast(getString(R.string.toast_selected_image_not_exist));
            return;
        }

        // Decode only the bounds to make sure the file is a readable image
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        // A file that fails to decode leaves outWidth and outHeight at -1; a zero size is rejected
        // as well.
        if (opts.mCancel || opts.outWidth == 0 || opts.outHeight == 0 ||
            opts.outWidth == -1 || opts.outHeight == -1) {
            showToast(getString(R.string.toast_image_damaged_please_choose_again));
            return;
        }

        selectedIndex = position;

        if (listener != null && imageInfos != null &&
            selectedIndex < imageInfos.size()) {
            ImageInfo imageInfo = imageInfos.get(selectedIndex);
            listener.onImageSelected(imageInfo, selectedIndex);
        }
    }

    /**
     * Needs onCreateView to have run, because recyclerView is assigned there.
     */
    public void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    protected void requestRefresh() {
        shouldRefresh = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The list exists from here on, so getItemCount never sees it null once views are built.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageInfos = new ArrayList<>();
        loadingDialog = Dialogs.createProgressDialog(getActivity(),
            getString(R.string.toast_please_later), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.album_image_grid, container, false);

        initViews(root);

        return root;
    }

    /**
     * Spacing, column count and cell size are set before setAdapter, so the first binds use the
     * final values.
     */
    private void initViews(View root) {
        adapter = new ImageAdapter();
        itemSpacing = getResources()
            .getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        spanCount = SPAN_COUNT;
        // Integer division drops the remainder: 1000 / 3 = 333, leaving 1 px unused.
        itemSize = DeviceUtils.getScreenShortSide() / spanCount;

        root.findViewById(R.id.nav_ad_container);

        recyclerView = (RecyclerView) root.findViewById(R.id.rv_album);

        layoutManager = new GridLayoutManager(mActivity, spanCount, LinearLayoutManager.VERTICAL, false);
        adapter = new ImageAdapter();

        // Every position takes one column, so each row holds spanCount items.
        layoutManager.setSpanSizeLookup(new ImageSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The list is copied into the fragment's own list, so later changes to the caller's list are
     * not seen. A null or empty input leaves the grid empty. The adapter is notified whenever it
     * exists.
     */
    public void setImages(List<ImageInfo> images) {
        imageInfos.clear();
        if (images != null && !images.isEmpty()) {
            imageInfos.addAll(images);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so the dialog does not outlive the view it was shown over.
        loadingDialog.dismiss();
        releaseResources();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding releases resources; showing again runs the refresh check.
        super.onHiddenChanged(hidden);
        if (hidden) {
            releaseResources();
        } else {
            refreshIfNeeded();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including returns from other screens.
        AnalyticsAgent.logEvent("进入相册页");

        // A hidden fragment skips the check here; onHiddenChanged runs it when the fragment is
        // shown.
        if (!isHidden()) {
            refreshIfNeeded();
        }
        pendingReset = false;
    }


    @Override
    public void onStop() {
        super.onStop();
    }




    /**
     * Number of grid columns; the cell size and the first-column test both use it.
     */
    private static final int SPAN_COUNT = 3;


    @Override
    public void onAttachContext(Context context) {
        super.onAttachContext(context);
        try {
            // A host that does not implement the interface makes the cast fail, and the listener
            // is left null.
            listener = (OnImageSelectListener) context;
        } catch (ClassCastException e) {
            listener = null;
        }
    }
}

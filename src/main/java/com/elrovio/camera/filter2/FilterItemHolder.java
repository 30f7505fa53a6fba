/*
 * Shows one filter row. bindItem draws the preview image, the name and the collect marker. A
 * swappable bind callback then draws the row's state: the corner badge, download progress, mask
 * and seek-bar icon, or an animation on the collect view. The show*State methods only choose which
 * of five callbacks is installed, so a state change appears only when bind is called again. A new
 * holder starts in the idle state. Paid, locked groups get a subscription or VIP corner depending
 * on whether the user is subscribed.
 */
package com.elrovio.camera.filter2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.beauty.BeautyParams;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.widget.BreathImageView;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.widget.CircleDownloadProgressView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.GlideHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.FilterImages;
import app.beauty.pref.SubscribePrefs;

public class FilterItemHolder extends BaseFilterHolder<FilterItemData<FilterGroup, Filter>> {

    private RequestOptions requestOptions;
    private BeautyParams beautyParams;
    private ImageView filterImage;
    public TextView nameView;
    private CircleDownloadProgressView progressView;
    private ImageView cornerView;
    private ImageView maskView;
    private ImageView seekBarView;
    private BreathImageView collectView;

    /**
     * Selects the row styling. True gives white name text, shows the collect marker for collected
     * filters and always uses the static thumbnail. False gives black text and allows the live
     * filtered preview.
     */
    private boolean highlighted;

    /**
     * One instance per state is created once in the constructor and reused each time the state is
     * switched.
     */
    private ReadyStateCallback resourceStateCallback;
    private IdleStateCallback progressCallback;
    private DownloadingCallback downloadingCallback;
    private StopBreathCallback stopBreathCallback;
    private StartBreathCallback startBreathCallback;

    public FilterItemHolder(View itemView) {
        this(itemView, true);
    }

    public FilterItemHolder(View itemView, boolean highlighted) {
        super(itemView);
        filterImage = itemView.findViewById(R.id.iv_filter);
        nameView = itemView.findViewById(R.id.tv_filter_name);
        progressView = itemView.findViewById(R.id.cdpv_progress);
        cornerView = itemView.findViewById(R.id.iv_corner);
        maskView = itemView.findViewById(R.id.iv_mask);
        seekBarView = itemView.findViewById(R.id.iv_seek_bar);
        collectView = itemView.findViewById(R.id.biv_collect);
        downloadingCallback = new DownloadingCallback();
        progressCallback = new IdleStateCallback();
        resourceStateCallback = new ReadyStateCallback();
        stopBreathCallback = new StopBreathCallback();
        startBreathCallback = new StartBreathCallback();
        // Starts in the idle state, so the first bind clears any progress, mask or seek-bar
        // overlay still showing on a reused row.
        setListener(progressCallback);
        this.highlighted = highlighted;
    }

    class IdleStateCallback implements BindCallback<FilterItemData<FilterGroup, Filter>> {

        @Override
        public void onBound(Context context, FilterItemData<FilterGroup, Filter> item) {
            // Idle clears progress, mask and seek-bar icon. The corner is set only when a group
            // resolves, so a null group leaves the corner as it was.
            progressView.reset();
            progressView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            seekBarView.setVisibility(View.GONE);

            FilterGroup group = resolveGroup(context, item.getFilter(), item.getGroup());

            if (group != null) {
                updateCorner(context, group);
            }
        }

        private void updateCorner(Context context, FilterGroup group) {
            // Paid and locked takes precedence over downloadable: a group that is both shows the
            // subscription or VIP corner, not the download corner.
            if (FilterUtils.isPaidGroup(group) && FilterUtils.isPaidLocked(group)) {
                cornerView.setVisibility(View.VISIBLE);
                cornerView.setImageResource(SubscribePrefs.isSubscribed()
                        ? R.drawable.filter_item_corner_sub
                        : R.drawable.filter_item_corner_vip);
            } else if (FilterUtils.isDownloadable(group)) {
                cornerView.setVisibility(View.VISIBLE);
                cornerView.setImageResource(R.drawable.filter_item_corner_need_download);
            } else {
                cornerView.setVisibility(View.GONE);
            }
        }
    }

    class ReadyStateCallback implements BindCallback<FilterItemData<FilterGroup, Filter>> {

        @Override
        public void onBound(Context context, FilterItemData<FilterGroup, Filter> item) {
            if (item == null) {
                return;
            }
            FilterGroup group = resolveGroup(context, item.getFilter(), item.getGroup());
            maskView.setVisibility(View.VISIBLE);
            seekBarView.setVisibility(View.VISIBLE);
            // Groups flagged as paid show the in-app purchase icon in place of the small seek-bar
            // icon.
            if (FilterUtils.isPaidFlagged(group)) {
                seekBarView.setImageResource(R.drawable.filter_item_iap_ic);
            } else {
                seekBarView.setImageResource(R.drawable.filter_little_seekbar);
            }

            // Unlike idle, ready never shows the need-download corner, only the paid corner or
            // none.
            if (FilterUtils.isPaidGroup(group) && FilterUtils.isPaidLocked(group)) {
                cornerView.setVisibility(View.VISIBLE);
                cornerView.setImageResource(SubscribePrefs.isSubscribed()
                        ? R.drawable.filter_item_corner_sub
                        : R.drawable.filter_item_corner_vip);
            } else {
                cornerView.setVisibility(View.GONE);
            }
            // Ready also hides the progress ring, so a row that just left the downloading state
            // drops its progress on this bind.
            progressView.setVisibility(View.GONE);
        }
    }

    class StartBreathCallback implements BindCallback<FilterItemData<FilterGroup, Filter>> {

        @Override
        public void onBound(Context context, FilterItemData<FilterGroup, Filter> item) {
            // Only animates the collect marker. Corner, mask, progress and seek-bar keep whatever
            // the previous state left on the row.
            collectView.startBreathFadeOut();
        }
    }

    class StopBreathCallback implements BindCallback<FilterItemData<FilterGroup, Filter>> {

        @Override
        public void onBound(Context context, FilterItemData<FilterGroup, Filter> item) {
            // Like the other breathing callback, this touches only the collect marker and leaves
            // every other overlay unchanged.
            collectView.startBreath();
        }
    }

    class DownloadingCallback implements BindCallback<FilterItemData<FilterGroup, Filter>> {

        @Override
        public void onBound(Context context, FilterItemData<FilterGroup, Filter> item) {
            if (item == null) {
                return;
            }
            // Downloading hides every other overlay, so only the progress ring shows.
            cornerView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.GONE);
            seekBarView.setVisibility(View.GONE);

            // Reads the row's own group without resolveGroup, so the progress shown is the value
            // stored on this item's group.
            FilterGroup group = item.getGroup();
            if (group != null) {
                int progress = group.downloadProgress;
                progressView.setProgress(progress);
            }
        }
    }

    /**
     * None of these switches redraw the row. The chosen callback runs on the next bind call.
     */
    public void showNormalState() {
        setListener(progressCallback);
    }

    public void showDownloadingState() {
        setListener(downloadingCallback);
    }

    public void showReadyState() {
        setListener(resourceStateCallback);
    }

    public void showBreathingState() {
        setListener(startBreathCallback);
    }

    public void showStoppedState() {
        setListener(stopBreathCallback);
    }

    private void loadThumbnail(Context context, Filter filter) {
        if (context != null) {
            // A null context skips loading and leaves whatever image the view already had.
            ImageLoader.getInstance().loadContextImageOptions(context, filterImage, FilterUtils.toAssetPath(filter.getThumbnail()), FilterImages.getFilterRequestOptions());
        }
    }

    public void setBeautyParams(BeautyParams beautyParams) {
        this.beautyParams = beautyParams;
    }

    @Override
    protected void bindItem(Context context, FilterItemData<FilterGroup, Filter> item) {
        if (item != null) {
            Filter filter = item.getFilter();
            FilterGroup group = item.getGroup();
            if (filter != null && group != null) {
                // Example: with highlighted false, beauty params set and a group that is not
                // downloadable, the live filtered preview loads. If any one of these fails, the
                // static thumbnail loads from the asset path instead.
                if (!highlighted && beautyParams != null && !FilterUtils.isDownloadable(group)) {
                    loadImage(context, filter);
                } else {
                    loadThumbnail(context, filter);
                }

                if (nameView != null) {
                    // White text when highlighted, black otherwise.
                    nameView.setTextColor(highlighted ? 0xFFFFFFFF : 0xFF000000);
                    nameView.setText(filter.getName());
                }

                // The collect marker shows only when the filter is collected and the row is
                // highlighted.
                collectView.setShown(FilterUtils.isCollected(filter) && highlighted);
            }
        }
    }

    private void loadImage(Context context, Filter filter) {
        // Built once per holder from the beauty bitmap present at the first call and reused after
        // that. The placeholder stays that first bitmap even if setBeautyParams is later given
        // other params.
        if (requestOptions == null) {
            BitmapDrawable original = new BitmapDrawable(beautyParams.getBitmap());
            requestOptions = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(original);
        }

        try {
            // Loads the beauty bitmap and applies the current filter to it as a Glide
            // transformation. The unfiltered bitmap shows as the placeholder until the result is
            // ready.
            GlideHelper.with(context)
                    .load(beautyParams.getBitmap())
                    .apply(requestOptions.transform(new FilterImages.FilterTransformation(beautyParams, filter)))
                    .into(filterImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A group numbered -3 does not hold the filter itself; look up the filter's own group.
    private FilterGroup resolveGroup(Context context, Filter filter, FilterGroup group) {
        // The filter's group number is used as the id for the database lookup. Any other group, or
        // a null filter, is returned unchanged.
        if (group != null && group.getNumber() == -3 && filter != null) {
            return ArDatabaseFactory.findById(context, FilterGroup.class, filter.getGroupNumber());
        }

        return group;
    }
}

/*
 * Drives the widgets of one recommended-filter item: name, thumbnail, selection mask and seek-bar
 * icon, corner badge, circular download ring and a breathing collect icon. bindGroup either hides
 * the whole item or has bindFilter fill every widget. The thumbnail comes from the filter's asset
 * path unless a BeautyParams callback is set and the filter's group is downloaded or internal. In
 * that case the callback's bitmap is drawn through a FilterTransformation. setDownloadVisible and
 * the breathing methods make partial updates between full binds.
 */
package app.filter.recommend.holder;

import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.beauty.BeautyParams;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.widget.BreathImageView;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FilterRecommendGroup;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.widget.CircleDownloadProgressView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.GlideHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.FilterImages;
import app.filter.recommend.ItemViewHolder;

public class FilterRecommendItemHolder extends ItemViewHolder.ContentHolder {
    /**
     * Built on the first transformed load and reused after that, so its placeholder keeps the
     * bitmap the callback returned at that moment.
     */
    private RequestOptions requestOptions;
    private BreathImageView collectView;
    /**
     * While null, thumbnails come from the asset path; setFilterCallback only stores it and does
     * not rebind.
     */
    private BeautyParams boundCallback;
    private ImageView thumbView;
    private TextView nameView;
    private ImageView maskView;
    private ImageView seekBarView;
    private ImageView cornerView;
    private CircleDownloadProgressView progressView;

    /**
     * The corner and progress views are null-checked where they are used, so a layout may leave
     * them out; the other views are used without checks.
     */
    public FilterRecommendItemHolder(View root) {
        super(root);
        this.thumbView = root.findViewById(R.id.iv_filter);
        this.nameView = root.findViewById(R.id.tv_filter_name);
        this.maskView = (ImageView) root.findViewById(R.id.iv_mask);
        this.seekBarView = (ImageView) root.findViewById(R.id.iv_seek_bar);
        this.cornerView = (ImageView) root.findViewById(R.id.iv_corner);
        this.progressView = (CircleDownloadProgressView) root.findViewById(R.id.cdpv_progress);
        this.collectView = (BreathImageView) root.findViewById(R.id.biv_collect);
    }

    /**
     * Showing copies group.downloadProgress into the ring; hiding also resets it. Both do nothing
     * when the layout has no progress view.
     */
    private void updateDownloadProgress(FilterGroup group, boolean visible) {
        if (visible) {
            if (this.progressView != null) {
                this.progressView.setVisibility(View.VISIBLE);
                this.progressView.setProgress(group.downloadProgress);
            }
        } else if (this.progressView != null) {
            this.progressView.setVisibility(View.GONE);
            this.progressView.reset();
        }
    }

    private void resetItemState() {
        this.itemView.setSelected(false);
        this.maskView.setVisibility(View.GONE);
        this.seekBarView.setVisibility(View.GONE);
    }

    public void setFilterCallback(BeautyParams callback) {
        boundCallback = callback;
    }

    /**
     * A null group, or a group whose getRecommendFilter() returns null, leaves the item GONE;
     * otherwise the item is made visible before its widgets are filled.
     */
    public void bindGroup(FilterRecommendGroup data, boolean selected) {
        if (data != null) {
            Filter filter = data.getRecommendFilter();
            if (filter != null) {
                this.itemView.setVisibility(View.VISIBLE);
                bindFilter(data, filter, selected);
                return;
            }
        }
        this.itemView.setVisibility(View.GONE);
    }

    private void bindFilter(FilterRecommendGroup data, Filter filter, boolean selected) {
        if (filter != null && data != null) {
            this.nameView.setText(filter.getName());
            // -1 is opaque white as an ARGB int and MEASURED_STATE_MASK is opaque black; the flag
            // is the owner's active state, while the overlay below follows data.isSelect().
            this.nameView.setTextColor(selected ? -1 : ViewCompat.MEASURED_STATE_MASK);
            loadThumbnail(filter);
            if (data.isSelect()) {
                showSelectedState(data, filter);
            } else {
                resetItemState();
            }
            if (this.cornerView != null) {
                this.cornerView.setVisibility(View.VISIBLE);
                this.cornerView.setImageResource(R.drawable.filter_recommend);
            }

            // Every full bind hides the ring; only setDownloadVisible can show it again.
            if (progressView != null) progressView.setVisibility(View.GONE);

        }
    }

    public void startBreathing() {
        this.collectView.startBreath();
    }

    /**
     * The ring changes only when a corner view exists, so a layout without one ignores download
     * updates.
     */
    public void setDownloadVisible(@NonNull FilterGroup data, boolean visible) {
        if (this.cornerView != null) {
            updateDownloadProgress(data, visible);
        }
    }

    /**
     * Queries the group by number from the database on the calling thread at every load. A group
     * counts as downloaded when getIsDownload() is 1 or it is internal, and a missing group falls
     * back to the asset thumbnail.
     */
    public void loadThumbnail(Filter filter) {
        if (filter != null) {
            FilterGroup fg = ArDatabaseFactory.queryById(BaseApplication.getApplication(), FilterGroup.class, Integer.valueOf(filter.getGroupNumber()));
            boolean isDownload = fg != null && (fg.getIsDownload() == 1 || fg.getInternal());
            if (this.boundCallback == null || !isDownload) {
                ImageLoader.getInstance().loadContextImageOptions(this.thumbView.getContext(), this.thumbView, FilterUtils.toAssetPath(filter.getThumbnail()), FilterImages.getFilterRequestOptions());
            } else {
                if (this.requestOptions == null) {
                    this.requestOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).format(DecodeFormat.PREFER_ARGB_8888).placeholder(new BitmapDrawable(this.boundCallback.getBitmap()));
                }
                // Exceptions raised while building the request are only printed, and the view
                // keeps the image it already had.
                try {
                    GlideHelper.with(this.thumbView.getContext()).load(this.boundCallback.getBitmap()).apply(this.requestOptions.transform(new FilterImages.FilterTransformation(this.boundCallback, filter))).into(this.thumbView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A paid group shows the purchase icon; otherwise a nonzero filter id shows the small seek bar
     * and id 0 shows the selected tick.
     */
    public void showSelectedState(FilterGroup data, Filter filter) {
        this.seekBarView.setVisibility(View.VISIBLE);
        this.maskView.setVisibility(View.VISIBLE);
        this.itemView.setSelected(true);
        if (FilterUtils.isPaidGroup(data)) {
            this.seekBarView.setImageResource(R.drawable.filter_item_iap_ic);
        } else if (filter.getFilterId().intValue() != 0) {
            this.seekBarView.setImageResource(R.drawable.filter_little_seekbar);
        } else {
            this.seekBarView.setImageResource(R.drawable.filter_little_selected);
        }
    }

    public void stopBreathing() {
        this.collectView.startBreathFadeOut();
    }
}

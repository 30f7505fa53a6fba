/*
 * Shows a horizontal strip of movie filters with a seek bar for filter strength. setFilters,
 * selectFilter and setSeekBarListener store their values and touch views only when those views are
 * non-null, so they may be called before or after the view exists; onViewCreated then replays the
 * stored state. The inner adapter draws position 0 as the original entry and every other position
 * as an effect thumbnail, and marks the item whose id equals selectedFilterId. A click updates the
 * selection, reports it, notifies the listener and centers the item, and a selected id of 0 hides
 * the seek bar.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.h.app.ResourceUtils;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.beautymain.utils.FastLinearLayoutManager;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.widget.RecyclerScrollUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.CameraPreferences;

import java.util.List;

public class MovieEffectFragment extends BaseFragment {

    /**
     * Adapter view types: 0 for the original entry at position 0, 1 for every effect after it.
     */
    public static final int TYPE_ORIGINAL = 0;
    public static final int TYPE_EFFECT = 1;
    public static final String TAG = "MovieEffectFragment";
    /**
     * Id of the highlighted filter. A value of 0 hides the seek bar, and the adapter compares each
     * item's id against it while binding.
     */
    int selectedFilterId = 0;
    RecyclerView recyclerView;
    MovieEffectAdapter adapter;
    private View rootView;
    private LinearLayoutManager layoutManager;
    private SeekBar seekBar;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    private List<Filter> filters;
    private FrameLayout container;
    /**
     * Mode 2 selects the alternate seek bar drawables and mode 3 a transparent container
     * background; the value is stored so onViewCreated can apply it again once the views exist.
     */
    private int filterMode = 3;
    private RequestOptions imageOptions;
    private MovieEffectListener listener;
    private Filter selectedFilter;

    public static MovieEffectFragment newInstance() {
        return new MovieEffectFragment();
    }

    /**
     * Linear search by id. It returns 0 when the first item matches, and also when the list is
     * null or nothing matches.
     */
    public int getSelectedIndex() {
        if (filters != null) {
            for (int i = 0; i < filters.size(); i++) {
                if (selectedFilterId == filters.get(i).getFilterId()) {
                    return i;
                }
            }
        }
        return 0;
    }

    public RequestOptions getImageOptions() {
        // Built once and cached: thumbnails are resized to 55 dp square, with the default filter
        // drawable as both placeholder and error image.
        if (imageOptions == null) {
            int size = DeviceUtils.dpToPxInt(55.0F);
            imageOptions = new RequestOptions()
                .skipMemoryCache(false)
                .placeholder(R.drawable.filter_default)
                .error(R.drawable.filter_default)
                .override(size, size);
        }
        return imageOptions;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
        if (filterMode == 2) {
            setSeekBarDrawables(R.drawable.filter_seekbar_thumb_2, R.drawable.filter_seekbar_progressdrawable_2);
        } else {
            setSeekBarDrawables(R.drawable.filter_seekbar_thumb, R.drawable.filter_seekbar_progressdrawable);
        }
        if (container != null) {
            // The container may not exist yet; onViewCreated calls this method again to apply the
            // background.
            container.setBackgroundColor(filterMode == 3 ? Color.TRANSPARENT : Color.WHITE);
        }
    }

    public void setSeekProgress(int progress) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in rootView because onViewCreated looks up its children through this field rather
        // than through the view parameter.
        rootView = inflater.inflate(R.layout.fragment_movie_effect, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.rlv_movie_effect);
        seekBar = rootView.findViewById(R.id.sb_movie_effect);
        container = rootView.findViewById(R.id.fl_movie_container);
        // Applies any listener given through setSeekBarListener before the view existed.
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // The adapter gets the list reference stored by setFilters, which may still be null;
        // getItemCount then returns 0.
        adapter = new MovieEffectAdapter(filters);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MovieEffectItemDecoration());
        layoutManager = new FastLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
        // Posted so it runs in a later main-thread message, after the adapter and layout manager
        // above are attached.
        recyclerView.post(new MovieEffectScrollRunnable(this));
        if (seekBar != null) {
            if (this.selectedFilterId == 0) {
                seekBar.setVisibility(View.INVISIBLE);
            } else {
                seekBar.setVisibility(View.VISIBLE);
            }
        }
        if (selectedFilter != null && seekBar != null) {
            seekBar.setProgress(CameraPreferences.getFilterProgress(selectedFilter));
        }
        // Applies the mode again now that seekBar and container exist, since an earlier call may
        // have found them null.
        setFilterMode(filterMode);

    }

    private void setSeekBarDrawables(int thumb, int progressDrawable) {
        if (seekBar != null) {
            // Deferred with post so the bar has been laid out. The old progress drawable's bounds
            // are copied onto the new drawable, which would otherwise start with empty bounds.
            seekBar.post(() -> {
                seekBar.setThumb(ResourceUtils.getDrawable2(thumb));
                Drawable drawable = ResourceUtils.getDrawable2(progressDrawable);
                Rect rect = seekBar.getProgressDrawable().getBounds();
                seekBar.setProgressDrawable(drawable);
                seekBar.getProgressDrawable().setBounds(rect);
            });
        }
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
        if (this.adapter != null) {
            this.adapter.setFilters(this.filters);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null filter is ignored. Otherwise the id and filter are stored for onViewCreated, the list
     * is redrawn, a scroll is posted, and the seek bar shows the progress saved in
     * CameraPreferences, or is hidden when the id is 0.
     */
    public void selectFilter(Filter filter) {
        if (filter == null) {
            return;
        }
        selectedFilterId = filter.getFilterId();
        selectedFilter = filter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (recyclerView != null) {
            recyclerView.post(new MovieEffectSelectRunnable(this));
        }
        if (seekBar != null) {
            if (selectedFilterId == 0) {
                seekBar.setVisibility(View.INVISIBLE);
            } else {
                seekBar.setVisibility(View.VISIBLE);
            }
        }
        if (selectedFilter != null && seekBar != null) {
            seekBar.setProgress(CameraPreferences.getFilterProgress(selectedFilter));
        }
    }

    /**
     * Toggles the bar for a non-zero selection: a hidden bar is shown with the filter's saved
     * progress, and a visible bar is hidden. With id 0 or no bar, nothing happens.
     */
    final void updateSeekBarVisibility(Filter filter) {
        if (seekBar != null && selectedFilterId != 0) {
            if (seekBar.getVisibility() != View.VISIBLE) {
                seekBar.setProgress(CameraPreferences.getFilterProgress(filter));
                seekBar.setVisibility(View.VISIBLE);
            } else {
                seekBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setListener(MovieEffectListener listener) {
        this.listener = listener;
    }

    /**
     * Stored as well as applied, so a call made before onViewCreated still takes effect there.
     */
    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener seekBarListener) {
        this.seekBarListener = seekBarListener;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekBarListener);
        }
    }

    public void reportFilterClick(Filter filter) {
        // The id is sent as a string value under the filter_id key.
        AnalyticsAgent.logKeyValueEvent("movie_filterid_click", "filter_id", filter.getFilterId() + "");
    }

    /**
     * Holder for effect items; the select mark and the mask are shown together, and only on the
     * selected item.
     */
    class EffectViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameView;
        ImageView selectMark;
        ImageView maskView;

        public EffectViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_movie_filter);
            nameView = itemView.findViewById(R.id.tv_movie_filter);
            selectMark = itemView.findViewById(R.id.iv_movie_filter_select);
            maskView = itemView.findViewById(R.id.iv_movie_item_mask);
        }
    }

    class MovieEffectAdapter extends RecyclerView.Adapter {

        final MovieEffectFragment fragment = MovieEffectFragment.this;
        List<Filter> filters;

        public MovieEffectAdapter(List<Filter> filters) {
            this.filters = filters;
        }

        /**
         * The case depends on where the index falls against the visible range. At or before the
         * first visible item, or after the last, it jumps with scrollToPosition. Inside the range
         * it scrolls by the target child's left offset; for example, with first visible 3 and
         * target 5, it reads child 2 and scrolls by that child's left edge.
         */
        public void scrollToItem(int targetIndex) {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (targetIndex <= firstVisibleItemPosition) {
                recyclerView.scrollToPosition(targetIndex);
            } else if (targetIndex <= lastVisibleItemPosition) {
                int movedX = recyclerView.getChildAt(targetIndex - firstVisibleItemPosition).getLeft();
                recyclerView.scrollBy(movedX, 0);
            } else {
                recyclerView.scrollToPosition(targetIndex);
            }
        }


        @Override
        public int getItemCount() {
            return filters == null ? 0 : filters.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Guards against a null or empty list before indexing by position.
            if (filters != null && filters.size() > 0) {
                Filter filter = filters.get(position);
                if (holder instanceof EffectViewHolder) {
                    this.bindEffectHolder((EffectViewHolder) holder, filter);
                } else if (holder instanceof OriginalEffectViewHolder) {
                    this.bindOriginalHolder((OriginalEffectViewHolder) holder, filter);
                }
                // The click listener is set again on every bind, so it carries this holder's
                // current position.
                this.bindClickListener(holder, position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            // getItemViewType returns TYPE_ORIGINAL only for position 0, so only the first item
            // uses the original layout.
            if (viewType == TYPE_ORIGINAL) {
                itemView = LayoutInflater.from(activity).inflate(R.layout.item_movie_ori, parent, false);
                return new OriginalEffectViewHolder(itemView);
            }
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_movie_effect, parent, false);
            return new EffectViewHolder(itemView);
        }

        public void setFilters(List<Filter> filters) {
            this.filters = filters;
        }

        private void bindEffectHolder(EffectViewHolder holder, Filter filter) {
            if (filter == null) {
                return;
            }
            ImageLoader.getInstance().loadActivityImageOptions(activity, holder.thumbnail, FilterUtils.toAssetPath(filter.getThumbnail()), getImageOptions());
            holder.nameView.setText(filter.getName());
            if (filter.getFilterId() == selectedFilterId) {
                holder.selectMark.setVisibility(View.VISIBLE);
                holder.maskView.setVisibility(View.VISIBLE);
            } else {
                holder.maskView.setVisibility(View.GONE);
                holder.selectMark.setVisibility(View.GONE);
            }
        }

        private void bindOriginalHolder(OriginalEffectViewHolder holder, Filter filter) {
            holder.label.setText(filter.getName());
            // The original entry shows selection by swapping its background drawable instead of
            // using a mark view.
            holder.image.setImageResource(filter.getFilterId() == selectedFilterId ? R.drawable.ori_filter_bg_sel : R.drawable.ori_filter_bg);
        }

        private void bindClickListener(RecyclerView.ViewHolder holder, int position) {
            holder.itemView.setOnClickListener(new MovieEffectFilterClickListener(this, position));
        }

        /**
         * Handles a tap: logs it, stores the id and filter, and notifies the listener. It then
         * shows the bar with the filter's saved progress, or hides it for id 0, and smoothly
         * centers the item.
         */
        void onItemClicked(Filter filter, int position) {
            reportFilterClick(filter);
            selectedFilterId = filter.getFilterId();
            selectedFilter = filter;
            if (listener != null) {
                listener.onEffectSelected(filter);

            }
            //滤镜选中界面上seekbar的显示和隐藏
            if (selectedFilterId == 0) {
                seekBar.setVisibility(View.INVISIBLE);
            } else {
                if (seekBar.getVisibility() != View.VISIBLE) {
                    seekBar.setVisibility(View.VISIBLE);
                }
            }
            // Progress is set even when id 0 hides the bar, so the value is already current if the
            // bar is shown later.
            seekBar.setProgress(CameraPreferences.getFilterProgress(filter));
            //滤镜预览居中
            centerItem(position);
        }

        public void centerItem(int position) {
            if (layoutManager != null) {
                // Skipped until the layout manager is created in onViewCreated.
                RecyclerScrollUtils.scrollToCenterSmooth(layoutManager, recyclerView, position, getItemCount());
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always treated as the original entry, whatever filter it holds.
            return position == 0 ? TYPE_ORIGINAL : TYPE_EFFECT;
        }
    }

    class OriginalEffectViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView label;

        public OriginalEffectViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_bg);
            label = itemView.findViewById(R.id.tv_movie_filter_ori);
        }
    }

    public class MovieEffectItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds 9 dp on both the left and right of every item, so adjacent items sit 18 dp
            // apart.
            outRect.set(DeviceUtils.dpToPxInt(9.0F), 0, DeviceUtils.dpToPxInt(9.0F), 0);
        }
    }

    /**
     * Callbacks to the host; of the two, only onEffectSelected is called in this class.
     */
    public interface MovieEffectListener {

        void onEffectSelected(Filter filter);

        void onEffectCleared();

    }
}

/*
 * Binds one FilterRecommendGroup to a FilterRecommendItemHolder and reacts to taps and download
 * events. After the first bind in the superclass constructor, a background task loads the item's
 * FilterGroup. Only then are the click and long-click listeners attached on the UI thread, so taps
 * cannot reach applyRecommendFilter before that query has run. refresh with a state number picks a
 * partial update in bindHolder, and onDownloadStateChanged turns events for the item's group into
 * such refreshes.
 */
package app.filter.recommend.holder;

import android.content.Context;
import android.view.View;

import com.elrovio.camera.beauty.BeautyParams;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FilterRecommendGroup;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.DownloadEvent;

import app.filter.recommend.ItemViewHolder;

import java.util.concurrent.CyclicBarrier;

public class FilterRecommendViewHolder extends ItemViewHolder<FilterRecommendGroup> {
    /**
     * bindHolder reads state 1 as start breathing, 2 as stop breathing, 3 as show the download
     * ring, and 4 or 5 as hide it.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_READY = 2;
    private static final int STATE_DOWNLOADING = 3;
    private static final int STATE_DOWNLOADED = 4;
    private static final int STATE_FAILED = 5;
    FilterGroup filterGroup;
    public FilterRecommendListener recommendListener;
    /**
     * Set when a tap starts a download instead of applying the filter; while it is true, each
     * success event for the group applies the filter again after a delay.
     */
    private boolean postponeRefresh = false;
    /**
     * Picks the source label sent with download requests and the name colour on full binds. It
     * also decides whether long presses request downloads and whether a finished download reloads
     * the thumbnail.
     */
    private boolean active = true;
    /**
     * Has one party, so the loading task's single await trips it at once and runs
     * DeferredSetupRunnable on that task's thread.
     */
    CyclicBarrier loadBarrier;

    public interface FilterRecommendListener {
        void onRecommendApplied(Filter filter);

        void onRecommendDownloadRequested(Filter filter);
    }

    public FilterRecommendViewHolder(Context context, FilterRecommendGroup item, View itemView) {
        super(context, item, itemView);
        // With a null item or view, no group is loaded and no listeners are ever attached.
        if (item != null && itemView != null) {
            // Listeners are bound once the filter group has been loaded in the background
            this.loadBarrier = new CyclicBarrier(1, new DeferredSetupRunnable(this, itemView));
            loadFilterGroup();
        }
    }

    final void applyRecommendFilter() {
        // When tryDownloadGroup returns true, nothing is applied now and postponeRefresh is set.
        // Otherwise the listener gets the recommended filter at once, provided the listener, item
        // and filter are all present.
        if (FilterUtils.tryDownloadGroup(this.context, this.filterGroup, isActive() ? "ActivityCamera" : "FilterEffectsFragment")) {
            this.postponeRefresh = true;
        } else if (this.recommendListener != null && this.item != null && this.item.getRecommendFilter() != null) {
            Debug.b("xyq", "dowloadafter= listener" );
            this.recommendListener.onRecommendApplied(this.item.getRecommendFilter());
        }
    }

    private void loadFilterGroup() {
        TaskRunner.execute(new InitReallyFilterTask(this, "initReallyFilter"));
    }

    final boolean isActive() {
        return this.active;
    }

    void bindViewListeners(View view) {
        view.setOnLongClickListener(new FilterLongClickListener(this));
        view.setOnClickListener(new FilterClickListener(this));
    }

    public void setPostponeRefresh(boolean postponeRefresh) {
        this.postponeRefresh = postponeRefresh;
    }

    public void setItemCallback(BeautyParams callback) {
        if (this.holder instanceof FilterRecommendItemHolder) {
            ((FilterRecommendItemHolder) this.holder).setFilterCallback(callback);
            // Rebinds fully so the thumbnail is loaded again with the new callback.
            refresh();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isRecommendFilter(int id) {
        return this.item != null && this.item.getRecommendFilter() != null && this.item.getRecommendFilter().getFilterId().intValue() == id;
    }

    @Override
    public ItemViewHolder.ContentHolder createHolder(View view) {
        return new FilterRecommendItemHolder(view);
    }

    @Override
    public void bindHolder(FilterRecommendGroup group, ItemViewHolder.ContentHolder content, int[] state) {
        FilterRecommendItemHolder filterRecommendItemHolder = (FilterRecommendItemHolder) content;
        // No state means a full bind, with the active flag as the name-colour switch; refresh(3),
        // for example, instead shows the ring at the item's downloadProgress.
        if (state == null || state.length <= 0) {
            filterRecommendItemHolder.bindGroup(group, isActive());
            return;
        }
        switch (state[0]) {
            case 1:
                filterRecommendItemHolder.startBreathing();
                return;
            case 2:
                filterRecommendItemHolder.stopBreathing();
                return;
            case STATE_DOWNLOADING:
                filterRecommendItemHolder.setDownloadVisible(group, true);
                return;
            case STATE_DOWNLOADED:
            case STATE_FAILED:
                filterRecommendItemHolder.setDownloadVisible(group, false);
                // Only an inactive holder reloads the thumbnail after a finished or failed
                // download.
                if (!this.active) {
                    filterRecommendItemHolder.loadThumbnail(group.getRecommendFilter());
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void setRecommendListener(FilterRecommendListener recommendListener) {
        this.recommendListener = recommendListener;
    }

    public void setSelected(boolean selected) {
        if (this.item != null) {
            this.item.setSelect(selected);
            refresh();
        }
    }

    public void onDownloadStateChanged(DownloadEvent<FilterGroup> event) {
        if (event != null) {
            if (this.item != null) {
                Filter filter = this.item.getRecommendFilter();
                FilterGroup eventGroup = event.getGroup();
                // Events for other groups are ignored by comparing the filter's group number with
                // the event group's number. Event states 1, 2 and 4 are handled and all others are
                // dropped.
                if (!(filter == null || eventGroup == null || filter.getGroupNumber() != eventGroup.getNumber())) {
                    switch (event.getState()) {
                        case 1:
                            // Reloads the filter before refresh(STATE_DOWNLOADED) so the item shows the
                            // downloaded data.
                            this.item.resetRecommendFilter(this.context);
                            refresh(STATE_DOWNLOADED);
                            if (this.postponeRefresh) {
                                // After 300 ms, FilterRefreshRunnable calls applyRecommendFilter
                                // again for the downloaded filter.
                                ThreadUtils.postDelayed(new FilterRefreshRunnable(this), 300L);
                                return;
                            }
                            return;
                        case 2:
                            refresh(STATE_FAILED);
                            return;
                        case 4:
                            // An event at 40, for example, stores 40 in the item, and
                            // refresh(STATE_DOWNLOADING) then shows the ring at 40.
                            this.item.downloadProgress = event.getGroup().downloadProgress;
                            refresh(STATE_DOWNLOADING);
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }
}

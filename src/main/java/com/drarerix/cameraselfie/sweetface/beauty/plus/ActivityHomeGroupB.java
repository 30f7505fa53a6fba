/*
 * Ties the home screen's vertical banner list to HomeBannerViewModel and reports each banner's
 * exposure and clicks, driven by lifecycle events. ON_CREATE finds the recycler view, gets the
 * view model, observes its banner list and video-ready id, and starts a background handler thread.
 * The first non-null list builds the adapter, layout manager and listeners; later lists only
 * update items. Each item's shown flag makes exposure report once per visit: random tip items are
 * reported after a one-second delay on the handler thread, others at once. Position 0 also adds
 * its operation ad id to a cache. The adReturned flag, set by refreshBanners and cleared at the
 * end of onResume, decides whether the next start reloads banners and whether the next resume
 * re-checks exposure.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.AdConfig;
import app.beauty.pref.SubscribePrefs;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.backend.bean.BaseOperationAd;
import com.drarerix.came.backend.bean.TopBannerAd;
import com.drarerix.came.util.BillingUtil;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.widget.HomeBannerVideoView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adapter.BannerAdapter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adapter.BannerClickListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adcache.AdCacheManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adcache.AdItemCache;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.AdBannerItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.BannerItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.ClosableBannerItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.HomeBannerViewModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.RandomTipBannerItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.SubscribedBannerItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.VideoBannerItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.feedback.StartupCallback;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.ModUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.ActivityStartUpAdvert;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Registered as a lifecycle observer and as the adapter's click listener; fields below are shared
 * between the lifecycle callbacks, the scroll and layout listeners and the delayed tasks.
 */
public class ActivityHomeGroupB implements LifecycleObserver, BannerClickListener {
    private final View rootView;
    ActivityHome activity;
    RecyclerView recyclerView;
    BannerAdapter adapter;
    private Dialog feedbackDialog;
    HomeBannerViewModel viewModel;
    LinearLayoutManager layoutManager;
    /**
     * Background looper created in initViewModel and torn down in onDestroy; once handler is null,
     * the random tip exposure paths stop posting delayed tasks.
     */
    private HandlerThread handlerThread;
    Handler handler;
    /**
     * Cache looked up by key in the constructor; reportBannerAd adds the operation ad id of the
     * top banner to it.
     */
    private AdItemCache<Integer> adReporter;
    /**
     * Holds only the most recently posted delayed task, so onPause can cancel just that one.
     */
    private DelayedExposureTask pendingTask;
    /**
     * Set by refreshBanners, read by onRestart and onResume, and cleared at the end of onResume,
     * so it affects one start/resume cycle.
     */
    private boolean adReturned = false;
    /**
     * Result of stopFirstVideo at pause, read in onStop to decide whether to send a playback
     * report.
     */
    private boolean videoWasPlaying;
    HomeBannerVideoView videoView;

    VideoBannerItem bannerItem;

    /**
     * True while the list is being dragged or is settling after a fling.
     */
    boolean isDragging;
    /**
     * Cleared in onPause and notifyBannerChanged; while false, random tip items get delayed
     * exposure tasks and are disabled by the pause callback.
     */
    private boolean isVisible;

    RecyclerView.OnScrollListener scrollListener = new BannerScrollListener(this);

    public ActivityHomeGroupB(View view, ActivityHome activity) {
        rootView = view;
        this.activity = activity;
        adReporter = AdCacheManager.getInstance().getCache("MTOperationAdManager");
    }

    /**
     * initViews must run before initViewModel, because the list observer can build the adapter on
     * recyclerView.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        initViews();
        initViewModel();
        ActivityTracker.trackAbTest("homepageappr", ABTestDataEnum.INTUITIVE_UI_REF, ABTestDataEnum.INTUITIVE_UI_20_TEST, ABTestDataEnum.INTUITIVE_UI_21A_TEST, ABTestDataEnum.INTUITIVE_UI_21B_TEST, ABTestDataEnum.INTUITIVE_UI_21C_TEST, ABTestDataEnum.INTUITIVE_UI_21D_TEST);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Nulling handler and pendingTask after quitSafely makes later posting paths skip;
        // quitSafely delivers messages already due and drops later delayed ones.
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handler = null;
            handlerThread = null;
            pendingTask = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Cancels a pending delayed exposure so a random tip item is not reported after the page
        // is left.
        if (handler != null && pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        isVisible = false;
        // After 20 ms each random tip item is marked ready and tracked, and disabled unless
        // isVisible became true in the meantime; closable items are paused.
        ThreadUtils.postDelayed(() -> {
            List<BannerItem> list = viewModel.getBannerList().getValue();
            if (list != null && !list.isEmpty() && adapter != null) {
                for (int i = 0; i < list.size(); i++) {
                    BannerItem item = list.get(i);
                    if (item instanceof RandomTipBannerItem) {
                        ((RandomTipBannerItem) item).setReady(true);
                        ((RandomTipBannerItem) item).setTracked(true);

                        if (!isVisible) {
                            ((RandomTipBannerItem) item).setEnabled(false);
                        }
                    }

                    if (item instanceof ClosableBannerItem) {
                        ((ClosableBannerItem) item).setPaused(true);
                    }
                }
            }
        }, 20);

        if (viewModel != null) {
            viewModel.onPagePause();
        }
        if (adapter != null) {
            adapter.removeFooter();
            Debug.d("VideoView", "Pause");
            // stopFirstVideo returns whether a video was playing; onStop uses this to report
            // playback.
            videoWasPlaying = adapter.stopFirstVideo();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onRestart() {
        // Banners reload on every start, except when refreshBanners has set adReturned and
        // isLaunchAdReady also returns true.
        if (!adReturned || !isLaunchAdReady()) {
            if (viewModel != null) {
                viewModel.refreshBanners();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Records in static flags whether the activity now on top is home or the startup advert
        // screen; launching is disallowed unless the startup advert screen is on top.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        boolean sFirstLaunch = topActivity instanceof ActivityHome || topActivity instanceof ActivityStartUpAdvert;
        ActivityHome.sFirstLaunch = sFirstLaunch;
        if (!(topActivity instanceof ActivityStartUpAdvert)) {
            ActivityHome.sLaunchAllowed = false;
        }

        // Reports only if a video was playing at pause; the status label depends on the flag just
        // computed.
        if (videoWasPlaying) {
            String status = ActivityHome.sFirstLaunch ? "home键出去" : "离开首页";
            adapter.reportVideoPlayback(status);
        }
    }

    private boolean isLaunchAdReady() {
        if (AdConfig.isShowLaunchAd(activity)) {
            if (adReturned) {
                activity.getString(R.string.ad_slot_launch_ad);
                if (0 == 0) {
                    return false;
                }
            } else {
                activity.getString(R.string.ad_slot_launch_ad);
                if (0 == 0) {
                    return false;
                }
            }
            return ContextChecker.getNetworkState(activity) == 1;
        }
        return false;
    }

    /**
     * Has no effect before initViewModel; afterwards, the next onRestart and onResume may skip
     * their refresh and exposure pass.
     */
    public void refreshBanners() {
        if (viewModel != null) {
            viewModel.markBannersRequested();
            adReturned = true;
        }
    }

    /**
     * The back key leaves home, so the banner video stops.
     */
    public void onBackKey() {
        if (adapter != null) {
            adapter.stopFirstVideo();
        }
    }

    protected void initViews() {
        recyclerView = rootView.findViewById(ModUtils.findViewId(activity, "rv_home_banner"));
    }

    /**
     * The adapter == null guard builds the adapter, layout manager, scroll listener and layout
     * listener once; later calls only replace items.
     */
    private void updateBanners(List<BannerItem> list) {
        if (adapter == null) {
            adapter = new BannerAdapter(activity, recyclerView);
            // 使用自定义的LinearLayoutManager
            layoutManager = new WrapContentLinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter.setItemListener(this);
            recyclerView.setAdapter(adapter);

            setupScrollListener(list);
            // Runs after every layout pass, so banners visible without any scrolling are still
            // checked for exposure.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        adapter.updateItems(list);
    }

    /**
     * Clears the shown flag so the position is reported again on its next check; the payload asks
     * the adapter for a partial rebind.
     */
    final void notifyBannerChanged(int position) {
        List<BannerItem> list = viewModel.getBannerList().getValue();
        // A position at or past the list size, such as the footer, skips the flag reset but is
        // still notified.
        if (list != null && position < list.size()) {
            list.get(position).setShown(false);
        }
        isVisible = false;
        adapter.notifyItemChanged(position, 1);
    }

    private void showFeedbackDialog(int position) {
        // The dialog is built once and cached, so its callback keeps the position from the first
        // call for all later shows.
        if (feedbackDialog == null) {
            feedbackDialog = createFeedbackDialog(activity, new GroupSubscribeCallback(this, position));
        }
        feedbackDialog.show();
    }

    protected void initViewModel() {
        viewModel = ViewModelProviders.of(activity).get(HomeBannerViewModel.class);
        viewModel.refreshBanners();
        // Observer is bound to the activity's lifecycle; null lists are ignored.
        viewModel.getBannerList().observe(activity, list -> {
            if (list != null) {
                updateBanners(list);
            }
        });
        // Ids that arrive before the adapter exists are dropped.
        viewModel.getVideoReadyBannerId().observe(activity, id -> {
            if (adapter != null)
                adapter.resetVideoBannerById(id);
        });

        // 创建独立的 HandlerThread
        handlerThread = new HandlerThread("LogHandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // The check runs on the main thread through the recycler view, so this relies on
        // initViews having run first.
        if (!adReturned || (!isLaunchAdReady() && handler != null)) {
            // After 500 ms every shown flag is cleared and each visible position is checked again,
            // so returning to the page reports visible banners anew; errors are only logged.
            recyclerView.postDelayed(() -> {
                try {
                    List<BannerItem> currentList = viewModel.getBannerList().getValue();
                    if (currentList != null && !currentList.isEmpty() && adapter != null) {
                        for (int i = 0; i < currentList.size(); i++) {
                            BannerItem item = currentList.get(i);
                            item.setShown(false);
                        }
                    }

                    // 特殊处理第一个可见项
                    if (layoutManager != null) {
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();
                        int lastVisible = layoutManager.findLastVisibleItemPosition();

                        for (int i = firstVisible; i <= lastVisible; i++) {
                            checkItemExposure(i);
                            if (i == 0) {
                                reportBannerAd(i);
                            }
                        }
                    }
                } catch (Exception e) {
                    Debug.c(e);
                }

            }, 500);
        }
        // Cleared here so refreshBanners affects only one resume.
        adReturned = false;
    }

    private void setupScrollListener(List<BannerItem> bannerList) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle ends both dragging and settling, so isDragging is true only during active
                // motion.
                isDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Zero-delta callbacks carry no movement; the global layout listener covers those
                // layout passes.
                if (dx == 0 && dy == 0) {
                    return;
                }

                List<BannerItem> currentList = viewModel.getBannerList().getValue();
                if (currentList == null) {
                    return;
                }

                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();

                for (int i = firstVisible; i <= lastVisible; i++) {
                    if (i < currentList.size()) {
                        BannerItem item = currentList.get(i);
                        if (!item.isShown()) {
                            View itemView = layoutManager.findViewByPosition(i);
                            if (itemView != null) {
                                // An item counts as visible if any part lies between 0 and height
                                // minus bottom padding: with height 1000 and padding 100, top 850
                                // with bottom 1200 counts, top 950 does not.
                                int height = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                                if (itemView.getTop() < height && itemView.getBottom() > 0) {
                                    // Random tip items go to a one-second DelayedExposureTask only
                                    // while isVisible is false; others are reported at once as
                                    // exposures. Both paths set the shown flag so the item is not
                                    // scheduled again.
                                    if (item instanceof RandomTipBannerItem && handler != null) {
                                        if (!isVisible) {
                                            pendingTask = new DelayedExposureTask(i, item, viewModel);
                                            handler.postDelayed(pendingTask, 1000);
                                        }
                                    } else {
                                        viewModel.reportBannerClick(true, i, item);
                                    }
                                    item.setShown(true);
                                }
                            }

                            // Runs for position 0 whenever it was not yet shown at the start of
                            // this check, even if its view is not on screen.
                            if (i == 0) {
                                reportBannerAd(0);
                            }
                        }
                    }
                }
            }
        });
    }

    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Null until the first banner list has built the adapter.
            if (layoutManager == null) return;

            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();

            for (int i = firstVisible; i <= lastVisible; i++) {
                checkItemExposure(i);
                if (i == 0) {
                    reportBannerAd(0);
                }
            }
        }
    };


    /**
     * 检查特定位置的item曝光情况并上报
     */
    final void checkItemExposure(int position) {
        List<BannerItem> list = viewModel.getBannerList().getValue();
        if (position >= 0 && position < list.size()) {
            BannerItem item = list.get(position);
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
            if (viewHolder == null || viewHolder.itemView == null) return;

            if (!item.isShown() && (viewHolder.itemView.getTop() < recyclerView.getHeight() - recyclerView.getPaddingBottom())
                    && viewHolder.itemView.getBottom() > 0) {

                if (item instanceof RandomTipBannerItem && handler != null) {
                    if (!isVisible) {
                        pendingTask = new DelayedExposureTask(position, item, viewModel);
                        handler.postDelayed(pendingTask, 1000);
                    }
                } else {
                    viewModel.reportBannerClick(true, position, item);
                }
                item.setShown(true);
            }
        }

        // When a footer is attached it sits at index list size, e.g. index 3 after three items,
        // and is reported at once with no delay.
        if (adapter.getFooterAttached()) {
            if (position == list.size()) {
                BannerItem item = adapter.getFooterItem();
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
                if (item != null && !item.isShown() && (viewHolder.itemView.getTop() < recyclerView.getHeight() - recyclerView.getPaddingBottom()) && viewHolder.itemView.getBottom() > 0) {
                    viewModel.reportBannerClick(true, position, item);
                    item.setShown(true);
                }
            }
        }
    }

    /**
     * Only an AdBannerItem whose ad is non-null adds its id to the cache; other items and
     * out-of-range positions do nothing.
     */
    public void reportBannerAd(int position) {
        List<BannerItem> list = viewModel.getBannerList().getValue();
        if (position >= 0 && position < list.size()) {
            BannerItem item = list.get(position);
            if (item instanceof AdBannerItem) {
                AdBannerItem bannerAdItem = (AdBannerItem) item;
                if (bannerAdItem != null) {
                    BaseOperationAd opAd = bannerAdItem.getAd();
                    if (opAd != null) {
                        if (adReporter != null) {
                            adReporter.add(activity, opAd.getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike checkItemExposure, there is no shown-flag test, so each call on a visible item
     * reports it again.
     */
    public void markItemVisible(int index) {
        List<BannerItem> bannerList = this.viewModel.getBannerList().getValue();
        RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForLayoutPosition(index);
        if (holder != null && holder.itemView != null) {
            if (bannerList != null && index >= 0 && index < bannerList.size()) {
                BannerItem item = bannerList.get(index);
                if (holder.itemView.getTop() < this.recyclerView.getHeight() - this.recyclerView.getPaddingBottom() && holder.itemView.getBottom() > 0) {
                    this.viewModel.reportBannerClick(true, index, item);
                    item.setShown(true);
                }
            }
        }
    }

    /**
     * Fast repeat clicks are dropped; the item handles the click itself, then it is reported with
     * false, marking a click rather than an exposure.
     */
    @Override
    public void onItemClick(int position) {
        if (ClickFilter.isFastClick()) {
            return;
        }
        List<BannerItem> list = this.viewModel.getBannerList().getValue();
        if (list != null && position < list.size()) {
            BannerItem item = list.get(position);
            item.handleClick(this.activity);
            this.viewModel.reportBannerClick(false, position, item);
            if (item instanceof RandomTipBannerItem && ((RandomTipBannerItem) item).isUseSubItem()) {
                ((RandomTipBannerItem) item).getBannerItem();
            }

            if (item instanceof AdBannerItem) {
                trackTopBannerAd(position, (AdBannerItem) item);
            }

            if (item instanceof ClosableBannerItem) {
                // Closable items also tell the view model their slot changed.
                this.viewModel.onAdSlotChanged(position);
            }
        }

        // A click at index list size goes to the footer item when one is attached.
        if (this.adapter.getFooterAttached() && position == list.size()) {
            SubscribedBannerItem item = this.adapter.getFooterItem();
            if (item != null) {
                item.handleClick(this.activity);
                this.viewModel.reportBannerClick(false, position, item);
            }
        }
    }

    /**
     * 在首页进行创建个反馈弹窗
     */
    public Dialog createFeedbackDialog(Context context, StartupCallback callback) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_home_banner_ad_feedback, null);
        // The subscribe row is shown only when the switch is on; its icon loads from a URL with a
        // drawable fallback.
        if (SubscribePrefs.isSubscribeSwitchOn(context)) {
            dialogView.findViewById(R.id.ll_subscribe).setVisibility(View.VISIBLE);
            ImageView ivSubscribe = (ImageView) dialogView.findViewById(R.id.iv_subscribe);
            String circleUrl = SubscribePrefs.getCornerMarkerCircleUrl();
            BillingUtil.loadImage(BaseApplication.getApplication(), ivSubscribe, circleUrl, R.drawable.ic_sub_mark);
        }

        Dialog dialog = new Dialog(context, R.style.homeBannerAdFeedbackDialog);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(dialogView, layoutParams);

        // Without a callback no listeners are attached, so none of the three rows dismisses the
        // dialog.
        if (callback != null) {
            dialogView.findViewById(R.id.tv_not_interest).setOnClickListener(v -> {
                callback.onFinish();
                dialog.dismiss();
            });
            dialogView.findViewById(R.id.tv_report).setOnClickListener(v -> {
                callback.onReportAd();
                dialog.dismiss();
            });
            dialogView.findViewById(R.id.ll_subscribe).setOnClickListener(v -> {
                // The subscribe row dismisses before calling back, while the other two call back
                // first.
                dialog.dismiss();
                callback.onFailure("广告反馈");
            });
        }
        return dialog;
    }

    private void trackTopBannerAd(int bannerPos, AdBannerItem item) {
        TopBannerAd ad = item.getAd();
        int id = bannerPos + 1;
        if (ad == null) {
            return;
        }
        switch (ad.adType) {
            case 2:
                String eventName = "topbanner_push_ad" + id;
                break;
            case 4:
                eventName = "topbanner_VIP_ad" + id;
                break;
            case 6:
                eventName = "topbanner_normal_ad" + id;
                break;
            case 5:
                eventName = "topbanner_newfunc_ad" + id;
                break;
            case 1:
                eventName = "topbanner_zhike_ad" + id;
                break;
            case 7:
                eventName = "topbanner_IP_ad" + id;
                break;
            default:
                break;
        }
    }

    // 自定义LinearLayoutManager处理动态布局
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        /**
         * Exceptions thrown during layout are logged and swallowed instead of propagating out of
         * the layout pass.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                Debug.a(e);
            }
        }
    }

    /**
     * Weak references keep a pending task from holding the item or view model; if either is gone
     * by run time, nothing is reported.
     */
    private static class DelayedExposureTask implements Runnable {
        private int position;
        private WeakReference<BannerItem> itemRef;
        private WeakReference<HomeBannerViewModel> viewModelRef;

        DelayedExposureTask(int position, BannerItem item, HomeBannerViewModel viewModel) {
            this.position = position;
            this.itemRef = new WeakReference<>(item);
            this.viewModelRef = new WeakReference<>(viewModel);
        }

        @Override
        public void run() {
            try {
                if (viewModelRef == null || viewModelRef.get() == null) return;
                if (itemRef == null || itemRef.get() == null) return;
                BannerItem item = itemRef.get();
                // Re-checks the type, so only random tip items are reported and marked shown.
                if (item instanceof RandomTipBannerItem) {
                    viewModelRef.get().reportBannerClick(true, position, item);
                    item.setShown(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Hosts the filter center, a two-column list of filter themes under a banner header, backed by the
 * shared EffectManager. onCreate builds the views first. Then it either hands a numeric theme link
 * from the intent to another screen and finishes, or registers for download callbacks, binds and
 * starts the manager and runs the load task. The same task reruns on network recovery and purchase
 * results, while scrolling to the end runs a separate load-more task. Manager callbacks update
 * single themes on the UI thread, and onDestroy unregisters and stops the manager.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.elrovio.camera.face.FilterUtils;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.backend.bean.FilterCenterAd;
import com.drarerix.came.materialmanager.AnnouncementListener;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.util.common.MathUtils;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget.Banner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget.BannerClickListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.widget.BannerImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 滤镜中心首页
 * <p>
 */
public class FilterCenterActivity extends BaseActivity implements LoadMoreListener, View.OnClickListener, AnnouncementListener<FilterGroup> {

    public static final String TAG = "FilterCenterActivity";
    /**默认值*/
    public static final int FROM_DEFAULT = 1;
    public static final int FROM_SECOND = 2;
    public static final int FROM_THIRD = 3;
    public static final int FROM_FOURTH = 4;
    public static final int FROM_FIFTH = 5;
    public static final String EXTRA_FROM = "EXTRA_FROM";
    private final static int SOURCE_HOME = 1;
    private final static int SOURCE_PUSH = 2;
    private final static int SOURCE_SHARE = 3;

    private final static int SOURCE_BANNER = 2;
    LoadMoreRecyclerView recyclerView;
    FilterCenterAdapter adapter;
    List<FilterGroup> filterGroups;
    /**
     * Read from EXTRA_FROM in onCreate before the views are built, because the banner header
     * already calls isFromStore. It is passed on to every screen this activity opens.
     */
    private int from = FROM_DEFAULT;
    /**
     * Set by loadData. True means the intent carried a numeric theme and was routed elsewhere, so
     * the activity finishes without starting the manager.
     */
    private boolean handledIntent;//是否是主题跳转
    private ImageView reloadingView;
    /**
     * Non-cancelable dialog shown during a restore. dismissWaitingDialog drops the reference, so
     * the next restore builds a new one.
     */
    private Dialog waitingDialog;
    private GridLayoutManager layoutManager;
    Button retryButton, restoreButton;
    /**
     * Cancelable dialog built once and reused. Only result codes 16, 23, 24 and 25 dismiss it.
     */
    private Dialog loadingDialog;
    private Banner banner;
    EffectManager filterManager;
    /**
     * Starts at 32. onPurchaseResult overwrites it before rerunning the load task for codes 16, 17
     * and 18.
     */
    int errorCode = 32;
    int currentPage = 1;

    /**
     * Orders banner ads by weight, highest first, and breaks ties by id, highest first. For
     * example, weights 5 and 3 put the weight-5 ad first, and two equal weights with ids 8 and 12
     * put id 12 first.
     */
    Comparator<FilterCenterAd> adComparator = (ad, t1) -> {
        if (ad.getWeight() == t1.getWeight()) {
            return ad.getId() > t1.getId() ? -1 : 1;
        } else {
            return ad.getWeight() > t1.getWeight() ? -1 : 1;
        }
    };

    //点击
    BannerClickListener bannerClickListener = new BannerLinkHandler(this);

    /**
     * One task instance serves the first load, network recovery and purchase results.
     */
    private NamedTask loadTask = new FilterLoadTask(this, "LoadFilterGroupTask");
    /**
     * Bound to the looper of the thread that constructs the activity. onNetworkStateChanged posts
     * message 3 to it.
     */
    Handler mHandler = new FilterCenterHandler(this, Looper.myLooper());

    final void hideLoading() {
        // The iv_reloading drawable must be an AnimationDrawable or the cast throws. The animation
        // is stopped as well as hidden.
        reloadingView.setVisibility(View.GONE);
        ((AnimationDrawable) reloadingView.getDrawable()).stop();
    }

    /**
     * Without a network only the error dialog appears. Otherwise the cancelable loadingDialog and
     * the non-cancelable waiting dialog both open before the manager starts the restore, and
     * onPurchaseResult closes them when the outcome arrives.
     */
    private void restorePurchases() {
        if (com.renvozo.library.utils.net.ContextChecker.isNetworkAvailable((Context) this)) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(true).setCanceledOnTouchOutside(false).create();
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            showWaitingDialog();
            filterManager.restorePurchases(this);
        } else {
            DialogUtils.showNetworkErrorDialog(this);
        }
    }

    /**
     * A handled theme link finishes the activity at once. Otherwise this activity is registered as
     * a download listener, the manager is bound and started, and the load task runs last.
     */
    private void loadData() {
        handledIntent = handleIntent(getIntent());
        if (handledIntent) {
            finish();
        } else {
            filterManager.addDownloadListener((DownloadListener) this);
            initManager();
            TaskRunner.executeFast(loadTask);
        }
    }

    /**
     * Builds the list header. With ads, it hides the default image, sorts the manager's list in
     * place with adComparator, and feeds the picture URLs in that order to an autoplaying banner
     * with a delay of 3000. The page-change listener gets the same sorted list. Without ads the
     * default banner shows instead.
     */
    private void initBanner(){
        View view = View.inflate(this, R.layout.filter_center_header, null);
        banner = view.findViewById(R.id.vp_filter_center_banner);
        // Runs after the banner is attached. Height is derived from the 788:1242 ratio, multiplied
        // before dividing to keep precision; if getScreenShortSide() returns 1080, the height is 1080*788/1242
        // = 685.
        banner.post(() -> {
            ViewGroup.LayoutParams params = banner.getLayoutParams();
            //788*1242
            params.height = com.renvozo.library.device.DeviceUtils.getScreenShortSide() * 788 / 1242;
            banner.setLayoutParams(params);
        });

        List<FilterCenterAd> data = filterManager.getFilterCenterAds();
        if (data != null) {
            view.findViewById(R.id.iv_banner_filter_center_default).setVisibility(View.GONE);
            Collections.sort(data, adComparator);

            List<String> banners = new ArrayList<>();
            for (FilterCenterAd filterCenterAd : data) {
                banners.add(filterCenterAd.getPicture());
            }
            banner.setImageLoader(new BannerImageLoader(R.drawable.filter_center_banner_bg));
            banner.setImages(banners);
            banner.setPageCount(banners.size());
            banner.setAutoPlay(true);
            banner.setDelayTime(3000);

            banner.start();
            banner.setOnPageChangeListener(new BannerPageChangeListener(this, data));
            banner.setOnBannerClickListener(bannerClickListener);
            WebEntity entity = (WebEntity) getIntent().getSerializableExtra("KEY_WEB_ENTITY");
            // The first ad is looked up only when the intent has no numeric theme, which is the
            // case handleIntent leaves to this screen.
            if (!(entity != null && MathUtils.isNumeric(entity.getTheme()))) {
                int currentPosition = 0;
                if (data.size() > 0) {
                    Map<String, String> ad = new HashMap<>(4);
                    int adId = data.get(currentPosition).getId();
                    ad.put("ad_id", "" + adId);
                }
            }
        } else {
            showDefaultBanner(view);
        }
        // Both branches end with the header attached to the adapter.
        adapter.setHeaderView(view);
    }

    /**
     * The adapter must exist before initBanner, which sets the header on it. The recycler view
     * receives the same adapter twice: as its RecyclerView adapter and for its load-more checks.
     */
    private void initViews() {
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        restoreButton = findViewById(R.id.btn_restore);
        restoreButton.setOnClickListener(this);
        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        reloadingView = findViewById(R.id.iv_reloading);
        recyclerView = findViewById(R.id.lmrv_filter_theme_list);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new FilterCenterAdapter(this);
        adapter.setOnItemClickListener(this::onThemeClick);
        initBanner();
        recyclerView.setAdapter(adapter);
        recyclerView.setFilterCenterAdapter(adapter);
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new FilterCenterSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadMoreListener(this);
    }

    final boolean isFromStore() {
        return from == FROM_THIRD;
    }

    /**
     * Runs on first load and again on retry. It binds this activity to the manager under its tag
     * before starting it.
     */
    private void initManager() {
        filterManager.bindActivity(this, "FilterCenterActivity");
        filterManager.start();
    }

    private void showReloading() {
        reloadingView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) reloadingView.getDrawable()).start();
    }

    /**
     * Only a showing dialog is dismissed and cleared. A dialog that exists but is hidden is kept
     * for reuse.
     */
    private void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    /**
     * Reuses the existing dialog if there is one. Because it is not cancelable by back or outside
     * touch, only dismissWaitingDialog closes it.
     */
    private void showWaitingDialog() {
        Log.d("iSDK:", "purchase");
        if (waitingDialog == null) {
            waitingDialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false).setThemeResId(R.style.waitingDialog).setCanceledOnTouchOutside(false).create();
        }
        waitingDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        filterManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are ignored before any branch runs.
        if (ClickFilter.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_retry:
                // Retry hides its own button, starts the reloading animation, rebinds and restarts
                // the manager, then calls retry with this activity.
                retryButton.setVisibility(View.GONE);
                showReloading();
                initManager();
                filterManager.retry(this);
                break;
            case R.id.btn_restore:
                restorePurchases();
                break;
            case R.id.ibtn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("iSDK:", "FilterCenterActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_center);
        filterManager = EffectManager.getInstance(getApplication());
        from = getIntent().getIntExtra(EXTRA_FROM, FROM_DEFAULT);

        initViews();
        loadData();
        if (!handledIntent) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets, unregisters from and stops the shared manager, then releases the banner.
        filterManager.reset();
        filterManager.removeDownloadListener(this);
        filterManager.stop();
        if (banner != null) {
            banner.releaseBanner();
        }
        if (!handledIntent) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a theme link arriving while the activity is alive. Unlike loadData, it ignores
        // the result and does not finish.
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (banner != null) {
            banner.startAutoPlay();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // A new task runs on each call. LoadMoreRecyclerView stops further calls until its
        // stopLoadMore clears the loading flag.
        TaskRunner.executeFast(new FilterLoadMoreTask(this, "LoadMoreTask"));
    }

    /**
     * Shows the placeholder banner used when there are no ads. Tapping it passes a fixed
     * filter-center link to UrlUtil.handleUri, and the result is ignored.
     */
    private void showDefaultBanner(View view) {
        if (view == null)
            return;
        View defaultBanner = view.findViewById(R.id.iv_banner_filter_center_default);
        defaultBanner.setVisibility(View.VISIBLE);
        List<FilterGroup> data = filterManager.getFilterGroups(1, 1, isFromStore());
        if (data != null && data.size() > 0) {
            Map<String, String> maps = new HashMap<>(4);
            maps.put("ad_id", "" + 0);
        }
        defaultBanner.setOnClickListener(v -> {
            UrlUtil.handleUri(FilterCenterActivity.this, Uri.parse("beautyplus://filterCenter?theme=5001&item=668"));
        });
    }

    /**
     * Null items are ignored. Otherwise the theme's number and the entry source go to the detail
     * screen.
     */
    private void onThemeClick(FilterGroup item) {
        if (ClickFilter.isFastClick())
            return;
        if (item != null) {
            FilterThemeDetailActivity.start(this, from, item.getNumber());
        }
    }

    /**
     * @param context 上下文
     * @param from    from来源
     */
    public static void start(Activity context, int from) {
        Intent intent = new Intent(context, FilterCenterActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    /**
     * Returns true only when the KEY_WEB_ENTITY extra has a numeric theme. A theme that is
     * internal or downloaded goes through FilterCenterRouter. Any other opens the detail screen at
     * the entity's item, with theme number -1 when the manager has no such group. A null intent,
     * or a missing or non-numeric theme, returns false.
     */
    private boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        WebEntity entity = (WebEntity) intent.getSerializableExtra("KEY_WEB_ENTITY");
        if (entity != null && MathUtils.isNumeric(entity.getTheme())) {
            FilterGroup group = filterManager.getFilterGroup(MathUtils.toInt(entity.getTheme()));
            if (FilterUtils.isInternalOrDownloaded(this, group)) {
                FilterCenterRouter.navigate(this, from, entity);
            } else {
                FilterThemeDetailActivity.startWithItem(this, from, group == null ? -1 : group.getNumber(), MathUtils.toInt(entity.getItem()));
            }
            return true;
        }
        return false;
    }

    /**
     * 滤镜主题状态更新，下载中的主题不刷新
     *
     * @param group 滤镜主题
     */
    @Override
    public void onDownloadStateChanged(FilterGroup group, int state, String message) {
        if (group.getDownloading()) {
            return;
        }
        // runOnUiThread keeps the adapter change on the UI thread whichever thread delivers the
        // callback.
        runOnUiThread(() -> adapter.updateGroup(group));
    }

    @Override
    public void onProgress(FilterGroup result, int errorCode) {
        // Every progress report rebinds the group, with no downloading check, so a running
        // download's group is still rebound.
        runOnUiThread(() -> adapter.updateGroup(result));
    }

    /**
     * @param state 网络状态
     */
    @Override
    public void onNetworkStateChanged(int state) {
        // State 1 posts message 3 and reruns the load task. State 2 only posts message 3. Other
        // states are ignored.
        switch (state) {
            case 1:
                mHandler.obtainMessage(3).sendToTarget();
                TaskRunner.executeFast(loadTask);
                Map<String, String> maps = new HashMap<>(4);
                maps.put("ad_id", "" + 0);
                break;
            case 2:
                mHandler.obtainMessage(3).sendToTarget();
                break;
        }
    }


    @Override
    public void onDownloadFinished() {
    }

    /**
     * 处理购买/恢复购买的结果码
     *
     * @param resultCode 结果码
     * @param responseMessage 返回信息
     */
    @Override
    public void onPurchaseResult(int resultCode, String responseMessage) {
        dismissWaitingDialog();
        switch (resultCode) {
            // Code 16 shows a setup-failure toast and stores 18, not 16, in errorCode before
            // reloading. Codes 17 and 18 store their own value and reload.
            case 16:
                ToastUtils.show(this, R.string.google_play_setup_failure);
                errorCode = 18;
                TaskRunner.executeFast(loadTask);
                break;
            case 17:
                errorCode = 17;
                TaskRunner.executeFast(loadTask);
                break;
            case 18:
                errorCode = 18;
                TaskRunner.executeFast(loadTask);
                break;
            case 25:
                // Code 25 offers a dialog whose action opens restore-failure help. Codes 24 and 23
                // only show a toast, and 23 also resets the manager, reloads and syncs purchases.
                DebugSwitch.showDialog(this, null, getString(R.string.purchase_restore_failed), getString(R.string.solve_now), (dialog, which) -> GoFunctionUtils.openRestoreFailureHelp((Context) FilterCenterActivity.this, "filterPKG"), null, true);
                break;
            case 24:
                ToastUtils.show(this, R.string.restore_purchases_null_tip);
                break;
            case 23:
                ToastUtils.show(this, R.string.purchases_restored);
                filterManager.reset();
                TaskRunner.executeFast(loadTask);
                filterManager.syncPurchases(getApplication());
                break;
        }
        // Only these four codes dismiss the loading dialog and show the restore button again.
        // After 17 or 18 both stay as they were.
        if (resultCode == 16 || resultCode == 25 || resultCode == 24 || resultCode == 23) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            restoreButton.setVisibility(View.VISIBLE);
        }
    }
}

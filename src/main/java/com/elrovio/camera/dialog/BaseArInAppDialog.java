/*
 * Base class for a full-screen detail dialog that shows one paid AR material and the materials
 * sold with it, and handles buying, login, restoring purchases and downloading them. The
 * constructor loads the paid info and builds the in-app entity list. onCreate then lets the
 * subclass bind its views, wires the billing listener and queries the product, and sets up the
 * loading view. A purchase may detour through account login and comes back through an EventBus
 * result event. Once the item is marked paid, its materials are flagged for auto download and
 * download broadcasts are forwarded to the subclass's DownloadListener. Subclasses supply the
 * views, callbacks, ad handling and back-key policy through the abstract hooks.
 */
package com.elrovio.camera.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.ArMaterialHelper;
import com.elrovio.camera.RoundedCornersTransformation;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.google.gson.Gson;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.template.bean.ArAndInApp;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialInAppEntity;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.materialmanager.ArMaterialSelector;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.ImageSegmentExecutor;
import com.drarerix.came.materialmanager.MaterialConfig;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.FirebaseAgent;
import com.drarerix.came.util.CommonDialog;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.CustomRecyclerView;
import com.drarerix.came.widget.InfiniteViewPager;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.came.widget.SmoothLayoutManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ArMaterialAdapter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialGridAdapter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountLoginActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.MaterialFileUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArDiyMaterialUtils;
import app.beauty.pref.ActivityTracker;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AR素材详情页Dialog，统一处理广告和购买
 */
public abstract class BaseArInAppDialog extends Dialog implements DownloadListener<ArMaterial> {

    /**
     * Source-only annotation, so it is dropped at compile time. It only groups the key and the
     * three values used for the "source" string that goes into analytics.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceType {
        String KEY_SOURCE = "Source";
        String SOURCE_FIRST = "自拍";
        String SOURCE_SECOND = "人像美颜";
        String SOURCE_THIRD = "其他";
    }

    public static final String TAG = "BaseArInAppDialog";
    /**
     * Keeps two pages on each side of the current one alive in the carousel.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;
    protected Activity activity;
    protected Handler handler;
    private LoadingView loadingView;

    private RecyclerView.Adapter adapter;

    protected InfiniteViewPager viewPager;
    protected CustomRecyclerView recyclerView;

    protected RecyclerView pageIndicator;

    /**
     * Set when the subscription page is opened, so that the next onResumeReport skips one
     * detail-show event.
     */
    protected boolean pendingVipReturn;

    boolean videoRequested = false;
    /**
     * Starts true. Every purchase and restore branch checks it before using Google Play.
     */
    boolean googlePlayReady = true;
    /**
     * Stays false until updateInAppDownload runs, and download broadcasts are ignored while it is
     * false.
     */
    boolean autoDownloading = false;
    boolean isIpMaterial; //是否是ip
    String source;

    /**
     * Set by dismiss and release so late download broadcasts are dropped.
     */
    private boolean dismissed = false;
    private Dialog loadingDialog;

    IabManager billingManager;
    PurchaseCallback purchaseCallback;
    int arNumber;
    ArMaterial material;
    protected List<ArMaterialInAppEntity> inAppEntities;
    ArMaterialPaidInfo paidInfo;
    /**
     * True between buyArMaterial and the login result. It tells onLoginEvent to continue to a
     * purchase rather than a restore.
     */
    private boolean pendingPurchase;
    CameraArMaterialManager materialManager;
    MaterialConfig materialConfig;

    protected int dialogType;

    /**
     * The only constructor that creates the Handler used for the carousel auto-scroll and cleared
     * on dismiss.
     */
    private BaseArInAppDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        handler = new Handler();
    }

    public BaseArInAppDialog(@NonNull Context context, RecyclerView.Adapter adapter, int dialogType, int materialNumber, String source) {
        this(context, R.style.fullScreenAppCompatTranset);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.adapter = adapter;
        this.source = source;
        materialManager = CameraArMaterialManager.getInstance(activity.getApplication());
        // Registers for every material download broadcast. dismiss and release unregister it.
        materialManager.addDownloadListener(this);
        materialConfig = MaterialConfig.getInstance();
        // Built before loadData so the subclass listener exists before any download state can be
        // handled.
        downloadListener = createDownloadListener();
        this.dialogType = dialogType;
        // The dialogType is passed as the paid-info number, so it chooses which paid group is
        // shown.
        loadData(dialogType, materialNumber);
        // A cancel (back key or touch outside) notifies the close listener here. closeDialog
        // covers the explicit close path.
        setOnCancelListener(dialog -> {
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
    }

    private DownloadListener downloadListener;


    protected abstract void initView();

    protected abstract DownloadListener createDownloadListener();

    protected abstract PurchaseCallback createPurchaseCallback();

    /**
     * Forwards the purchase flow's activity result to billing. This does nothing until onCreate
     * has created billingManager.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingManager != null) {
            billingManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dismisses first, then notifies the close listener, so the listener sees the dialog already
     * torn down.
     */
    protected void closeDialog() {
        dismiss();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dismissed = true;
        // Stops download broadcasts. The handler clear also stops the pending auto-scroll
        // runnable.
        if (materialManager != null) {
            materialManager.removeDownloadListener(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. Views come first so later steps can reach them, and setupBilling
        // must run before queryInAppGoods, which uses billingManager.
        initView();
        setupKeyListener();
        setupBilling();
        queryInAppGoods();
        setupAdHelper();
    }

    @Override
    public void show() {
        super.show();
        reportDetailShow();
    }


    /**
     * Called by the host on resume. A return from the VIP page only clears the flag, and any other
     * resume counts as a new detail show.
     */
    public void onResumeReport() {
        if (pendingVipReturn) {
            pendingVipReturn = false;
        } else {
            reportDetailShow();
        }
    }

    private void reportDetailShow() {
        HashMap<String, String> map = new HashMap<>(8);
        map.put("类型", ArMaterialHelper.isIpMaterial(material) ? "IPAR" : "非IP付费AR");
        map.put("ID", "AR" + arNumber);
        // Three values: subscribed and not expired, subscribed but expired, or no subscription
        // info fetched yet.
        map.put("是否订阅", SubscribePrefs.hasSubscribeInfo() ? (SubscribePrefs.isNotExpired() ? "是" : "否") : "未拉到订阅");
        map.put("来源", source);
        AnalyticsAgent.logEventWithParams("ad_ar_detail_show", map);
        FirebaseAgent.logEvent(activity, "ad_ar_detail_show");
    }

    private void setupAdHelper() {
        // A subclass may return null, and then no loading view is driven.
        loadingView = createLoadingView();
        if (loadingView == null) {
            return;
        }
        getAdTag();
        if (false) {
            loadingView.setContentVisible(true);
            if (ContextChecker.isNetworkAvailable(getContext())) {
                showAd(false);
            } else {
                showAd(true);
            }
        } else {
            // Hides the loading view's content.
            loadingView.setContentVisible(false);
        }
    }

    protected void onPostShow() {

    }

    protected abstract String getAdTag();

    protected abstract void showAd(boolean force);

    @Override
    public void onDownloadFinished() {

    }

    /**
     * Hands selection and download to ArMaterialSelector at index 0, with a listener tied to this
     * dialog.
     */
    protected void requestDownload() {
        ArMaterialSelector.selectMaterial(activity, material, 0, TAG, new MaterialDownloadListener(this));
    }

    public int getArNumber() {
        return arNumber;
    }


    /**
     * 在判断需要购买后,处理购买
     */
    protected void buyArMaterial() {
        // Must be set before startLoginFlow so onLoginEvent resumes the purchase after login.
        pendingPurchase = true;
        ArAnalyAgent.onInAppBuyClick(paidInfo.getNumber());
        if (ActivityTracker.useAccountPurchase(getContext())) {
            if (AccountSdk.isLogin()) {
                purchaseSku(paidInfo.getGoodsId());
            } else {
                startLoginFlow();
            }
        } else {
            purchaseGoods();
        }
        FirebaseAgent.logEventWithKey(activity, "ad_selfie_ar_buy_click", "ID", String.valueOf(arNumber));
        HashMap<String, String> map = new HashMap<>(8);
        map.put("ID", "AR" + arNumber);
        map.put("来源", source);
        map.put("类型", ArMaterialHelper.isIpMaterial(material) ? "IPAR" : "非IP付费AR");
        AnalyticsAgent.logEventWithParams("ad_selfie_ar_buy_click", map);
    }

    /**
     * Restore path: clears pendingPurchase so a login triggered here leads to billing init or
     * restore, not a purchase. Without network only the error dialog is shown.
     */
    protected void handlePurchaseAction() {
        pendingPurchase = false;
        if (ContextChecker.isNetworkAvailable(activity)) {
            //未登录时需要先登录
            if (ActivityTracker.useAccountPurchase(getContext()) && !AccountSdk.isLogin()) {
                startLoginFlow();
            } else {
                if (googlePlayReady) {
                    // With Play ready, this restores purchases through the billing manager and
                    // does not launch a purchase.
                    initBilling();
                } else {
                    //play初始化失败处理
                    if (ActivityTracker.useAccountPurchase(getContext()) && AccountSdk.isLogin()) {
                        //已登录时恢复购买
                        restorePurchase();
                    } else {
                        ToastUtils.show(activity, R.string.google_play_setup_failure);
                    }
                }
            }
        } else {
            DialogUtils.showNetworkErrorDialog(activity);
        }
    }

    protected void openVipPage() {
        // Must be set before leaving so the resume triggered by returning is not reported as a new
        // show.
        pendingVipReturn = true;
        AnalyticsAgent.logEvent("ad_vip_purchase_click");
        GoFunctionUtils.openSubscribe(activity, "AR" + arNumber);
    }


    /**
     * Does nothing without a ViewPager. The pager starts on the entity whose AR number matches
     * arNumber, or on 0 when none does.
     */
    protected void setupViewPager() {
        if (viewPager == null) return;
        int index = 0;
        for (int i = 0; i < inAppEntities.size(); i++) {
            if (inAppEntities.get(i).getArNumber() == arNumber) {
                index = i;
                break;
            }
        }
        viewPager.setAdapter(new InfiniteViewPager.InAppViewPagerAdapter(inAppEntities));
        viewPager.setCurrentItem(index);
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        // Margin is 4% of the screen's short side, for example 0.04 × 1080 = 43.2, cast to 43 px.
        viewPager.setPageMargin((int) (0.04f * DeviceUtils.getScreenShortSide()));
        viewPager.setPageTransformer(false, new InfiniteViewPager.CardPageTransformer());
        viewPager.addOnPageChangeListener(new CarouselPageListener(this));

        // Dots and auto play only with at least two entities. A single page gets neither.
        if (inAppEntities.size() > 1 && pageIndicator != null) {
            pointAdapter = new PointIndicatorAdapter();
            pointAdapter.setCount(inAppEntities.size());
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            pageIndicator.setAdapter(pointAdapter);
            pointAdapter.setSelected(index);
            viewPager.setEnableAutoPlay(true);
        }
    }

    protected boolean isAutoDownloading() {
        return autoDownloading;
    }

    /**
     * isMaterialReady returns true when the material still has to be fetched. 3D materials also
     * need a download while the segmentation model is not ready.
     */
    protected boolean needsDownload() {
        return isMaterialReady(material) || (material.getIs3D() == 1 && !ImageSegmentExecutor.isModelReady());
    }


    /**
     * True if any of the three parts (base, 3D, dye hair) reports an ongoing download.
     */
    protected boolean isDownloading() {
        return (material.getIsDownloading() == 1) || (material.getIs3DDownloading() == 1) || material.getIsDyeHairDownloading() == 1;
    }

    /**
     * Registers this dialog on the bus before the login screen opens, so the LoginResultEvent can reach
     * onLoginEvent. The callback closes the login activity when login finishes.
     */
    private void startLoginFlow() {
        // Registers on every call, and onLoginEvent unregisters once a matching result arrives.
        EventBus.getDefault().register(this);
        // The value 6 tags this flow, and onLoginEvent ignores results carrying any other tag.
        AccountLoginActivity.startWithFrom(activity, 6, (activity, succeed) -> {
            activity.finish();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(AccountLoginActivity.LoginResultEvent event) {
        // Ignores login results from other flows. The subscription is kept until a result with tag
        // 6 arrives.
        if (event.getFrom() != 6) {
            return;
        }
        EventBus.getDefault().unregister(this);
        // After a buy click, a successful login checks the SKU through the account path, and a
        // failed or skipped login falls back to a Google Play purchase.
        if (pendingPurchase) {
            if (event.isLoggedIn()) {
                purchaseSku(paidInfo.getGoodsId());
            } else {
                purchaseGoods();
            }
        } else if (googlePlayReady) {
            initBilling();
        } else if (event.isLoggedIn()) {
            restorePurchase();
        } else {
            ToastUtils.show(activity, R.string.google_play_setup_failure);
        }
    }


    /**
     * Builds inAppEntities from the paid info's JSON item list. The list is empty when paidInfo is
     * null, its items string is empty, or the JSON yields null.
     */
    private void loadData(int number, int arNumber) {
        ArAnalyAgent.onInAppShow(number);
        inAppEntities = new ArrayList<>();
        // Looked up by the dialog type number, not by the AR number.
        paidInfo = materialManager.getPaidInfo(number);
        this.arNumber = arNumber;
        material = materialManager.getMaterial(arNumber);
        isIpMaterial = ArMaterialHelper.isIpMaterial(material);
        if (paidInfo != null && !TextUtils.isEmpty(paidInfo.getItems())) {
            Type type = new ArItemListToken(this).getType();
            List<ArAndInApp.Item> items = new Gson().fromJson(paidInfo.getItems(), type);
            if (items != null) {
                for (ArAndInApp.Item item : items) {
                    // Each item number must parse as an int, or NumberFormatException escapes the
                    // constructor. Items whose material is not in the manager are skipped, so the
                    // list can be shorter than the JSON.
                    ArMaterial m = materialManager.getMaterial(Integer.parseInt(item.getNumber()));
                    if (m != null) {
                        ArMaterialInAppEntity entity = new ArMaterialInAppEntity();
                        entity.setNumber(number);
                        entity.setGroupNumber(paidInfo.getCategoryNumber());
                        entity.setArNumber(m.getNumber());
                        // The large image comes from the item's sample picture and the small one
                        // from the material's thumbnail. Order follows the JSON.
                        entity.setBigImgPath(item.getSamplePicture());
                        entity.setSmallImgPath(m.getThumbnail());
                        inAppEntities.add(entity);
                    }
                }
            }
        }
    }

    /**
     * At most one SKU, the paid info's goods id, is queried as an "inapp" product. No query is
     * made when paidInfo is null.
     */
    private void queryInAppGoods() {
        List<String> skus = new ArrayList<>();
        if (paidInfo != null) {
            skus.add(paidInfo.getGoodsId());
        }
        if (skus.size() > 0) {
            billingManager.queryProducts(skus, "inapp");
        }
    }


    private void setupBilling() {
        purchaseCallback = createPurchaseCallback();
        // The billing manager is a shared instance, and this dialog replaces its purchase
        // listener.
        billingManager = IabManager.getInstance();
        billingManager.setPurchaseListener(new BillingListener(this));
    }


    private void initBilling() {
        billingManager.restorePurchases(activity.getApplication());
    }

    /**
     * Uses Google Play directly. If Play failed to set up, only a toast is shown.
     */
    final void purchaseGoods() {
        if (googlePlayReady) {
            billingManager.launchInAppPurchaseWithStats(activity, paidInfo.getGoodsId(), "ar", "Selfie", paidInfo.getNumber());
        } else {
            //play初始化失败处理
            ToastUtils.show(activity, R.string.google_play_setup_failure);
        }
    }

    private void purchaseSku(String productId) {
        // The loading dialog is shown before the asynchronous check. dismissLoadingDialog is
        // package visible so callbacks can hide it.
        showLoadingDialog();
        BillingManager.checkPurchaseStatus(productId, new PurchaseResultCallback(this));
    }


    /**
     * Paid state is stored as isPaid == 2. The save is skipped when it is already 2 unless force
     * is set, but download flagging always runs.
     */
    final void markPaid(boolean force) {
        //更新已购数据
        if (force || paidInfo.getIsPaid() != 2) {
            paidInfo.setIsPaid(2);
            materialManager.savePaidInfos(Collections.singletonList(paidInfo));
        }
        updateInAppDownload(inAppEntities);
    }

    /**
     * Returns true only when a download was requested. A null material, or no network without
     * force, returns false and nothing happens.
     */
    protected boolean requestMaterialDownload(boolean force) {
        if (material != null && (force || ContextChecker.isNetworkAvailable(activity))) {
            // The last argument is true only when the host is ActivityCamera in its special camera
            // mode, and the same test picks the analytics event below.
            materialManager.download(this.material, TAG,
                    getContext() instanceof ActivityCamera && ((ActivityCamera) getContext()).isSpecialCameraMode());
            if (getContext() instanceof ActivityCamera && ((ActivityCamera) getContext()).isSpecialCameraMode()) {
                AnalyticsAgent.logKeyValueEvent("video_arrequestdownload", "AR素材ID", "AR" + arNumber);
            } else {
                // Portrait-beauty sources log a different event name from all other sources.
                AnalyticsAgent.logKeyValueEvent("人像美颜".equals(source) ? "beauty_ar_requestdownload" : "arrequestdownload",
                        "AR素材ID", "AR" + arNumber);
            }
            return true;
        }
        return false;
    }

    /**
     * Logs the video click with its ID, type and source.
     */
    protected void onVideoClick(boolean firstDownload) {
        FirebaseAgent.logEventWithKey(activity, "ad_selfie_ar_video_click", "ID", String.valueOf(arNumber));
        HashMap<String, String> map = new HashMap<>(4);
        map.put("ID", "AR" + arNumber);
        map.put("类型", ArMaterialHelper.isIpMaterial(material) ? "IPAR" : "非IP付费AR");
        map.put("来源", source);
        AnalyticsAgent.logEventWithParams("ad_selfie_ar_video_click", map);
        if (firstDownload && false) {
            if (ContextChecker.isNetworkAvailable(getContext())) {
                videoRequested = true;
                showAd(false);
            } else {
                DialogUtils.showConfirmDialog((Context) activity, activity.getString(R.string.failed_to_load),
                        activity.getString(R.string.ok), (CommonDialog.DialogCallback) null);
            }
        }
    }

    /**
     * Account-based restore, with the loading dialog shown until the restore listener reacts.
     */
    final void restorePurchase() {
        showLoadingDialog();
        BillingManager.restore(new RestorePurchaseListener(this));
    }

    final void showRestoreFailedDialog() {
        // Shown only while this dialog is visible, so a result arriving after close does not pop a
        // dialog.
        if (isShowing()) {
            DebugSwitch.showDialog(activity, null, activity.getString(R.string.purchase_restore_failed),
                    activity.getString(R.string.solve_now),
                    (dialog, which) -> {
                        GoFunctionUtils.openPurchaseHelp((Context) activity, "AR");
                        FirebaseAgent.logEvent(activity, "iap_fail_solve_click");
                    }, null, true);
        }
    }

    final void dismissLoadingDialog() {
        // The reference is cleared after dismiss, so the next showLoadingDialog builds a fresh
        // dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Sets up the infinite horizontal carousel. The adapter holds 1000 copies of the list when
     * there are two or more entities.
     */
    protected void initRecyclerView(boolean ip) {
        if (recyclerView == null) return;
        InAppAdapter adapter = new InAppAdapter(ip);
        adapter.setEntities(inAppEntities);
        SmoothLayoutManager manager = new SmoothLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new CarouselScrollListener(this));
        // Page positions index into the repeated list, so the modulo maps them back to a real
        // entity, for example position 1502 with 3 entities selects dot 2.
        recyclerView.setOnPagerChangedListener((oldPosition, newPosition) -> {
            if (pointAdapter != null) {
                pointAdapter.setSelected(newPosition % inAppEntities.size());
            }
        });
        int selectPos = 0;

        if (inAppEntities.size() > 1 && pageIndicator != null) {
            pointAdapter = new PointIndicatorAdapter();
            pointAdapter.setCount(inAppEntities.size());
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            pageIndicator.setAdapter(pointAdapter);

        }

        if (inAppEntities == null) {
            return;
        }
        // Finds the entity matching getPendingArNumber(). If none matches, the loop leaves
        // selectPos equal to the list size.
        for (; selectPos < inAppEntities.size(); selectPos++) {
            if (inAppEntities.get(selectPos).getArNumber() == getPendingArNumber()) {
                break;
            }
        }
        if (inAppEntities.size() > 1) {
            //默认滚动到中间点.此次需要延迟一些等待recycle创建好
            int finalSelectPos = selectPos;
            // Posted so the scroll runs after layout. Starting at size × 500 puts the view in the
            // middle of the 1000 copies, so it can scroll both ways, for example 3 entities and
            // selectPos 1 gives position 1501.
            recyclerView.post(() -> {
                recyclerView.scrollToPosition(inAppEntities.size() * 500 + finalSelectPos);
                // Removing first keeps a single pending auto-scroll. The first one runs 2 s after
                // positioning.
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, 2000);
            });
        }
        if (inAppEntities.size() > 1) {
            if (pointAdapter != null) {
                pointAdapter.setSelected(selectPos);
            }
        }
    }

    /**
     * Hook for subclasses that want the carousel to start on a different material. By default it
     * starts on arNumber.
     */
    protected int getPendingArNumber() {
        return arNumber;
    }

    boolean canScroll = true;

    /**
     * One shared runnable, so the removeCallbacks calls in dismiss and release can find it.
     */
    final Runnable autoScrollTask = new AutoScrollTask(this);

    protected abstract LoadingView createLoadingView();

    /**
     * Card adapter for the carousel. IP style uses centre-inside rounded covers and a different
     * layout without a thumbnail, and the other style adds a small thumbnail.
     */
    class InAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private RequestOptions coverOptions;
        private RequestOptions smallOptions;
        private boolean isIpStyle;

        InAppAdapter(boolean ipStyle) {
            isIpStyle = ipStyle;
            if (ipStyle) {
                // Both styles cache on disk and in memory and show the default cover as
                // placeholder, fallback and error image.
                coverOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).
                        fallback(R.drawable.ar_ip_purchase_dialog_default_cover_bg).placeholder(R.drawable.ar_ip_purchase_dialog_default_cover_bg).error(R.drawable.ar_ip_purchase_dialog_default_cover_bg).transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterInside(), new RoundedCornersTransformation(DeviceUtils.dpToPxInt(5f))});
            } else {
                coverOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fallback(R.drawable.ar_ip_purchase_dialog_default_cover_bg).placeholder(R.drawable.ar_ip_purchase_dialog_default_cover_bg).error(R.drawable.ar_ip_purchase_dialog_default_cover_bg).transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DeviceUtils.dpToPxInt(10f)))
                        .override(600, 700);
                smallOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).override(126);
            }
        }

        private List<ArMaterialInAppEntity> entities;

        /**
         * A null list leaves the current entities unchanged. Two or more entities are repeated
         * 1000 times in order, for example 3 entities become 3000 rows, so position % size maps
         * back to the entity.
         */
        public void setEntities(List<ArMaterialInAppEntity> newEntities) {
            if (newEntities != null) {
                if (newEntities.size() > 1) {
                    List<ArMaterialInAppEntity> temp = new ArrayList<>();
                    for (int i = 0; i < 1000; i++) {
                        temp.addAll(newEntities);
                    }
                    entities = new ArrayList<>(temp);
                } else {
                    // A copy, so later changes to inAppEntities do not reach the adapter.
                    entities = new ArrayList<>(newEntities);
                }
            }
        }

        @Override
        public int getItemCount() {
            return entities == null ? 0 : entities.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder == null) return;
            // Guards positions past the current list.
            if (position >= entities.size()) return;
            ItemViewHolder h = (ItemViewHolder) holder;
            ArMaterialInAppEntity entity = entities.get(position);
            // Loads the cover into a target that also gets the holder, which carries the item's
            // progress bar.
            ImageLoader.getInstance().loadBitmapActivity(activity, entity.getBigImgPath(), coverOptions,
                    new ProgressImageTarget(this, h.bigImage, h));
            // smallOptions is only built for the non-IP style, and only that style loads the
            // thumbnail.
            if (!isIpStyle) {
                ImageLoader.getInstance().loadActivityImageOptions(activity, h.smallImage, entity.getSmallImgPath(), smallOptions);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The layout differs by style. In the IP layout the small image and progress views may
            // be absent.
            View view = LayoutInflater.from(activity).inflate(isIpStyle ? R.layout.ip_ar_material_inapp_item : R.layout.ar_material_inapp_item, parent, false);

            return new ItemViewHolder(view);
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView bigImage;
            ImageView smallImage;
            ProgressBar loading;

            ItemViewHolder(View itemView) {
                super(itemView);
                bigImage = itemView.findViewById(R.id.iv_big_img);
                smallImage = itemView.findViewById(R.id.iv_small_img);
                loading = itemView.findViewById(R.id.pb_loading);
            }
        }
    }


    PointIndicatorAdapter pointAdapter;

    /**
     * Dot indicator with one dot per real entity, where the selected dot shows white and the rest
     * grey.
     */
    class PointIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int selected;
        private int count;

        /**
         * Redraws all dots, which is cheap because there is one dot per entity.
         */
        final void setSelected(int selected) {
            this.selected = selected;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder == null) return;
            if (position >= count) return;
            PointViewHolder h = (PointViewHolder) holder;
            if (position == selected) {
                h.grayPoint.setVisibility(View.GONE);
                h.whitePoint.setVisibility(View.VISIBLE);
            } else {
                h.grayPoint.setVisibility(View.VISIBLE);
                h.whitePoint.setVisibility(View.GONE);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.ar_material_inapp_point_item, parent, false);

            return new PointViewHolder(view);
        }

        /**
         * Does not notify, so it must be called before the adapter is attached, as both callers
         * do.
         */
        public void setCount(int count) {
            this.count = count;
        }

        private class PointViewHolder extends RecyclerView.ViewHolder {
            ImageView whitePoint;
            ImageView grayPoint;

            PointViewHolder(View itemView) {
                super(itemView);
                whitePoint = itemView.findViewById(R.id.iv_white_point);
                grayPoint = itemView.findViewById(R.id.iv_gray_point);
            }
        }
    }

    public interface CloseListener {
        void onClose();
    }

    protected interface LoadingView {
        void setLoadingVisible(boolean visible);

        void setContentVisible(boolean visible);
    }

    /**
     * Calls billingManager.release directly, so it must come after onCreate, or billingManager is
     * null. Only the auto-scroll runnable is removed from the handler here.
     */
    public void release() {
        dismissed = true;
        billingManager.release();
        if (viewPager != null) viewPager.release();
        if (materialManager != null) {
            materialManager.removeDownloadListener(this);
        }
        // Drops listener references so this dialog no longer calls out to its host.
        closeListener = null;
        handler.removeCallbacks(autoScrollTask);
        materialSelectedListener = null;
    }

    private CloseListener closeListener;

    private void setupKeyListener() {
        setOnKeyListener((dialog, keyCode, event) -> {
            // Only the back key's release is checked. Returning true consumes it, so the dialog
            // stays open whenever canDismiss() is false.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                boolean cancel = canDismiss();
                return !cancel;
            }
            return false;
        });
    }

    protected abstract boolean canDismiss();

    /**
     * Builds a non-cancelable loading dialog once and reuses it until dismissLoadingDialog clears
     * it. It is never shown twice.
     */
    private void showLoadingDialog() {
        if (activity == null) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(activity).setCancelable(false).setCanceledOnTouchOutside(false).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected interface PurchaseCallback {
        void onPurchaseSuccess();

        void onPurchaseError(String msg);

        void onPurchaseCancel();
    }

    /**
     * Marks that an AR material is applied, then selects it through whichever target exists, and
     * always dismisses this dialog.
     */
    private void applyMaterial(ArMaterial material) {
        CameraPreferences.setArMaterialApplied(true);
        if (adapter != null) {
            // An attached adapter takes priority. Only the two known adapter types act on it, and
            // any other adapter type leads to no selection.
            if (adapter instanceof ArMaterialGridAdapter) {
                ((ArMaterialGridAdapter) adapter).selectMaterial(material, -1);
            } else if (adapter instanceof ArMaterialAdapter) {
                ((ArMaterialAdapter) adapter).selectMaterial(material);
            }
        } else {
            // Without an adapter, a camera host loads it directly and any other host goes through
            // the select listener. Hot materials (isHot == 1) use group 1, and the rest use their
            // own group number.
            if (activity instanceof ActivityCamera) {
                ((ActivityCamera) activity).loadMaterial(material, material.getIsHot() != 1 ? material.getGroupNumber() : 1);
            } else {
                if (materialSelectedListener != null) {
                    materialSelectedListener.onSelect(material, (material.getIsHot() != 1 ? material.getGroupNumber() : 1));
                }
            }
        }
        dismiss();
    }

    /**
     * Returns true when the material needs a download. With debug enabled (1) it checks whether
     * any AR, 3D or dye-hair file is missing. With it off (0) it checks whether the download flag
     * is unset or the directory arMaterialDir/number is gone. Other values give false.
     */
    private boolean isMaterialReady(ArMaterial material) {
        File dir = new File(ArDiyMaterialUtils.getArMaterialDir(getContext()) + File.separator + material.getNumber() + "");
        //1.debug模式下，判断文件是否存在
        boolean debugDownloadNeeded = material.getDbgEnable() == 1 && (MaterialFileUtils.isArFileMissing(getContext(), material)
                || MaterialFileUtils.is3DFileMissing(getContext(), material)
                || MaterialFileUtils.isDyeHairFileMissing(getContext(), material));
        //2.线上模式下， 判断是否下载， 是否 dir.exists
        boolean onlineDownloadNeeded = material.getDbgEnable() == 0 && (material.getIsDownload() != 1 || (material.getIsDownload() == 1 && !dir.exists()));

        return debugDownloadNeeded || onlineDownloadNeeded;
    }

    @Override
    public void onDownloadStateChanged(ArMaterial material, int state, String msg) {
        // Broadcasts are ignored after dismiss and before updateInAppDownload starts auto
        // downloading.
        if (dismissed) return;
        if (!autoDownloading) return;
        //这里收到的下载消息可能是无关的
        if (material.getNumber() == this.arNumber) {
            // State codes: 1 success, 2 failure, 3 cancel, 4 progress. Other codes are ignored.
            switch (state) {
                case 1:
                    if (downloadListener != null) {
                        downloadListener.onSuccess();
                    }
                    break;
                case 2:
                    if (downloadListener != null) {
                        downloadListener.onFailure();
                    }
                    break;
                case 4:
                    if (downloadListener != null) {
                        // Progress is read from this dialog's own material object, not from the
                        // broadcast argument.
                        downloadListener.onProgress(this.material.getDownloadProgress());
                    }
                    break;
                case 3:
                    if (downloadListener != null) {
                        downloadListener.onCancel();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onProgress(ArMaterial material, int state) {

    }

    /**
     * Flags every entity's material for auto download and saves it, then lets the subclass
     * refresh. Entities with no local material are skipped.
     */
    void updateInAppDownload(List<ArMaterialInAppEntity> entities) {
        // Set before the loop so broadcasts from downloads triggered by these updates are handled.
        autoDownloading = true;
        if (entities != null && entities.size() > 0) {
            for (ArMaterialInAppEntity entity : entities) {
                ArMaterial material = materialManager.getMaterial(entity.getArNumber());
                if (material != null) {
                    material.setAutoDownload(1);
                    materialManager.updateMaterial(material);
                }
            }
        }
        refreshList();
    }

    protected abstract void refreshList();

    protected interface DownloadListener {
        void onSuccess();

        void onProgress(int percent);

        void onCancel();

        void onFailure();
    }

    public interface MaterialSelectListener {
        void onSelect(ArMaterial material, int group);
    }

    private MaterialSelectListener materialSelectedListener;

    public void setOnMaterialSelectedListener(MaterialSelectListener l) {
        materialSelectedListener = l;
    }

    public void setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }


}

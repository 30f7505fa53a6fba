/*
 * Runs the filter step of the photo beauty editor: the user picks a color filter from a strip,
 * adjusts its strength, and toggles blur and dark vignette on a GL-rendered picture. onCreate
 * resets loadState to 0 and hands a task to TaskRunner; loadFilterGroups fills filterGroups and
 * filterGroupItems, then sets listReady. onViewReady, once loadState is 2, creates the
 * FilterEffect and calls applyDefaultFilter, which builds the adapter in setupFilterAdapter. Taps
 * on the strip, deep links and recommendations all end in selectFilter, which records and persists
 * the choice before applyCurrentFilter pushes it to the effect. applyEdit routes paid groups
 * through subscription or an unlock dialog before reportFilterStats saves the applied filter.
 */
package com.drarerix.came.beautymain.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrovio.camera.FilterActionDialog;
import com.elrovio.camera.beauty.BeautyParams;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.filterlist.adapter.FilterAdapter;
import com.elrovio.camera.filterlist.factory.FilterViewHolderFactory;
import com.elrovio.camera.filterlist.factory.FilterSectionBuilder;
import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.filterlist.model.FilterSection;
import com.elrovio.camera.mvp.ar.FilterInfoPanel;
import com.elrovio.camera.widget.ClipRelativeLayout;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FilterRecommendGroup;
import com.drarerix.came.beautymain.data.FeatureFlags;
import com.drarerix.came.beautymain.nativecontroller.FilterImageProcessor;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.beautymain.utils.BlurDarkController;
import com.drarerix.came.beautymain.widget.BeautyTipsAnimatorView;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;
import com.drarerix.came.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.drarerix.came.billing.activity.SubscribeActivity;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.materialmanager.FilterGroupManager;
import com.drarerix.came.materialmanager.MaterialDownloadHelper;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.MathUtils;
import com.drarerix.came.util.common.PreferenceUtil;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.ActionChain;
import com.drarerix.came.widget.FilterIndexRecyclerView;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.came.widget.dialog.FilterRecommendDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adapter.FilterSelectListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.DownloadEvent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.PositionedValue;
import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.FilterCenterActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

import app.beauty.effect.FilterEffect;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;
import app.filter.recommend.holder.FilterRecommendViewHolder;
import app.imagecache.FilterRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 滤镜模块 Fragment
 */
public class BeautyFilterEffectsFragment extends BaseOpenGLFragment implements DownloadListener<FilterGroup> {

    /**
     * Used as the log tag and passed as the caller tag to MaterialDownloadHelper.showFileSize.
     */
    public static final String TAG = "FilterEffectsFragment";
    /**
     * What-codes for uiHandler. MSG_LOAD is sent both from loadFilterGroups and from
     * onViewCreated, so the handler hears of each event. MSG_REFRESH is sent from onViewReady and
     * onBackPressed.
     */
    private static final int MSG_LOAD = 1;
    private static final int MSG_RESET = 2;
    private static final int MSG_REFRESH = 3;

    /**
     * Preference table and key under which selectFilter stores the chosen filter id and
     * applyDefaultFilter reads it back on the next start.
     */
    public static final String TABLE_NAME = "TABLE_NAME_BEAUTY_FILTER_EFFECTS";
    public static final String DEFAULT_FILTER_ID_KEY = "SP_KEY_DEFAULT_FILTER_ID";

    /**
     * Fetched from FilterGroupManager.getInstance() on the first prepareFilterState call.
     */
    private FilterGroupManager filterGroupManager;
    /**
     * Created in initFilterEffect. setupFilterAdapter and the touch and seek listeners dereference
     * it, so they depend on onViewReady having run first.
     */
    FilterEffect filterEffect;
    private LoadingDialog loadingDialog;
    // region Views
    private FrameLayout viewAreaLayout;
    private View bottomMenuView;
    /**
     * Shows the picture; long presses toggle the original image and horizontal flings scroll the
     * filter strip.
     */
    RealtimeFilterImageView processImageView;

    FilterIndexRecyclerView filterIndexView;
    String filterName;
    // 滤镜名称
    TextView filterNameText;
    /**
     * Holds the strength slider; hidden in onCreateView until showSeekBars is called.
     */
    private LinearLayout filterSeekBars;
    /**
     * Progress runs 0 to 100 and is divided by 100 to get the alpha given to the effect.
     */
    private SeekBar effectLevelSeekBar;
    private ImageButton contrastButton;
    /**
     * Owns the blur and dark on/off state. applyTo, updateContrastVisibility and
     * applyBlurDarkState all read it.
     */
    private BlurDarkController blurDarkController;
    /**
     * Its height positions the blur and dark toasts in applyBlurDarkState.
     */
    RelativeLayout operatorContainer;
    // endregion

    // region 免费剩余次数和滑动箭头视图
    TextView leftFreeCountView;
    /**
     * Arrow hints over the strip. While one is shown, clipLayout is clipped by 30dp on that side.
     */
    RelativeLayout leftArrowLayout;
    RelativeLayout rightArrowLayout;
    ClipRelativeLayout clipLayout;
    // endregion

    // region Data Model
    private List<FilterGroup> filterGroups;
    /**
     * Sections built from filterGroups. setupFilterAdapter needs this list to be non-empty and
     * passes its first section as the initial one.
     */
    private List<FilterSection<FilterItemData<FilterGroup, Filter>>> filterGroupItems;

    /**
     * 当前选中的滤镜 id
     */
    private int currentFilterId = -1;
    /**
     * 滤镜选择器适配器
     */
    FilterAdapter filterAdapter;
    /**
     * 滤镜数据是否已加载
     */
    private boolean listReady = false;
    /**
     * applyDefaultFilter waits until both this flag and listReady are true, because it needs the
     * views and the loaded groups.
     */
    private boolean viewCreated = false;

    /**
     * Set only by selectFilter. Its alpha is overwritten from CameraPreferences on each selection.
     */
    Filter currentFilter;
    /**
     * A single holder, reused for every download state change, that carries the status in its
     * position field.
     */
    private PositionedValue<FilterGroup> filterGroupState;
    FilterInfoPanel filterInfoPanel;

    /**
     * Makes applyDefaultFilter run only once, including when the group list is empty.
     */
    private boolean defaultApplied = false;
    /**
     * True when group 5016 is in the loaded list. This switches the fallback default group and
     * filter from 0/0 to 5016/1191.
     */
    private boolean hasDefaultGroup = false;
    /**
     * onViewReady starts the effect only when this equals 2; onCreate resets it to 0.
     */
    int loadState = 0;

    private View filterNameView;
    /**
     * Set to null after a back press dismisses the tip.
     */
    BeautyTipsAnimatorView helpTipView;

    private boolean rememberFilter = false;

    /**
     * 是否需要更新当前滤镜缓存数据
     */
    private boolean needsReload = false;

    /**
     * Group of the current filter. applyEdit uses it to look up the paid group, onResume to
     * reselect, and the event fields use it too.
     */
    private int currentGroupNumber = -1;
    /**
     * Set in onViewReady once the effect exists. applyCurrentFilter does nothing until then.
     */
    private boolean loaded = false;
    boolean blurChanged = false;
    boolean darkChanged = false;
    /**
     * Both are updated by RecyclerScrollListener. A user drag followed by a settle is what lets
     * RecyclerUnScrollListener show an arrow.
     */
    private boolean isFlinging = false;
    private boolean isUserScrolling = false;
    /** True while a press on the picture is held (BeautyFilterGestureListener). */
    boolean gestureHeld;

    // 付费滤镜提示
    private LinearLayout paidFilterLayout;
    private RelativeLayout recommendLayout;//推荐滤镜按钮

    /**
     * 打开自动应用滤镜
     */
    boolean autoApplyFilter = true;
    /**
     * 滤镜付费弹框
     */
    private FilterActionDialog filterDialog;
    private FilterRecommendViewHolder recommendHolder;

    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    Handler uiHandler = new BeautyFilterHandler(this, Looper.myLooper());

    /**
     * Keeps the fling and drag flags in step with the strip's scroll state.
     */
    private final class RecyclerScrollListener implements FilterIndexRecyclerView.OnRecyclerScrollListener {

        @Override
        public void onScrolled(int state) {
            // SETTLING is the state after a fling; any other state clears the flag.
            isFlinging = state == RecyclerView.SCROLL_STATE_SETTLING;
            if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                isUserScrolling = true;
            } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
                isUserScrolling = false;
            }
            // When the strip comes to rest, both arrows are hidden and clicks are enabled again,
            // undoing the block set by RecyclerUnScrollListener.
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                hideLeftArrow();
                hideRightArrow();
                filterIndexView.setClickable(true);
            }
        }
    }

    /**
     * Reacts when the strip is asked to scroll past an end.
     */
    private final class RecyclerUnScrollListener implements FilterIndexRecyclerView.OnRecyclerUnScrollListener {

        @Override
        public void onUnScrolled(int first, int last, int total, boolean noScroll) {
            // Acts only when the user's own drag turned into a fling that could not move. Clicks
            // are blocked until idle. A positive last index shows the right arrow; otherwise the
            // left arrow is shown.
            if (isFlinging && isUserScrolling && noScroll) {
                filterIndexView.setClickable(false);
                if (last > 0) {
                    showRightArrow();
                    hideLeftArrow();
                } else {
                    showLeftArrow();
                    hideRightArrow();
                }
            }
        }
    }

    /**
     * Press-and-hold comparison button: press shows the unfiltered image, release restores the
     * effect.
     */
    private final class ContrastTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    filterEffect.showOriginal();
                    contrastButton.setImageResource(R.drawable.beauty_contrast_btn_new_ic_pressed);
                    break;
                case MotionEvent.ACTION_UP:
                    filterEffect.showEffect();
                    contrastButton.setImageResource(R.drawable.beauty_contrast_btn_new_ic_normal);
                    break;
                case MotionEvent.ACTION_MOVE:
                    contrastButton.setImageResource(R.drawable.beauty_contrast_btn_new_ic_pressed);
                    break;
                default:
                    break;
            }
            // Consuming every event keeps the down, move and up events coming to this button.
            return true;
        }
    }

    // region Listeners
    private GestureImageView.LongPressListener longPressListener = new GestureImageView.LongPressListener() {
        // Long press on the picture gives the same comparison as the contrast button, and updates
        // the button icon to match.
        @Override
        public void onLongPressDown() {
            filterEffect.showOriginal();
            contrastButton.setImageResource(R.drawable.beauty_contrast_btn_new_ic_pressed);
        }

        @Override
        public void onLongPressUp() {
            filterEffect.showEffect();
            contrastButton.setImageResource(R.drawable.beauty_contrast_btn_new_ic_normal);
        }
    };
    /**
     * 拖动监听
     */
    private GestureImageView.FlingListener flingListener = new GestureImageView.FlingListener() {
        // A fling left on the picture jumps the strip to its end and shows the right arrow; a
        // fling right does the opposite.
        @Override
        public void onFlingLeft() {
            showRightArrow();
            scrollIndexToEnd();
            hideLeftArrow();
        }

        @Override
        public void onFlingRight() {
            showLeftArrow();
            scrollIndexToStart();
            hideRightArrow();
        }
    };
    /**
     * Seek Bar滑动监听
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //程序更新
            if (!fromUser) return;
            if (currentFilter == null) return;

            // Progress 75 becomes alpha 0.75. When updateAlpha returns true, the bar is reset from
            // currentFilter.getAlpha(), so the bar shows the stored value.
            boolean isAlphaChange = filterEffect.updateAlpha(progress / 100.0f);
            if (isAlphaChange) {
                syncSeekBar();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The effect is marked as adjusting for the whole drag. Contrast visibility is
            // recomputed at both ends of the drag.
            filterEffect.setAdjusting(true);
            updateContrastVisibility(getCurrentFilterId(), currentFilter);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            filterEffect.setAdjusting(false);
            updateContrastVisibility(getCurrentFilterId(), currentFilter);
        }
    };
    // endregion

    private void reportFilterStats() {
        super.applyEdit();

        if (currentFilter != null) {
            // Skipped when no filter is selected, so the previously applied values stay.
            CameraPreferences.setAppliedGroupNumber(activity, currentFilter.getGroupNumber());
            CameraPreferences.setAppliedFilterId(activity, currentFilter.getFilterId().intValue());
        }

        buildStatsMap();

        if (filterAdapter != null) {
            if (blurDarkController.isBlurOn() && blurChanged) {
            }

            if (blurDarkController.isDarkOn() && darkChanged) {
            }
        }
    }

    /**
     * apply filter to GL effect
     */
    private void applyCurrentFilter() {
        if (loaded && filterEffect != null) {
            filterEffect.applyFilter(currentFilter);
            // Filters that FilterUtils.isGroup5025Filter reports true for use
            // setFilterAlphaDirect; all others go through setFilterAlpha. Both take alpha/100, so
            // 60 becomes 0.6.
            if (FilterUtils.isGroup5025Filter(currentFilter)) {
                filterEffect.setFilterAlphaDirect(currentFilter.getAlpha() / 100.0f);
            } else {
                filterEffect.setFilterAlpha(currentFilter.getAlpha() / 100.0f);
            }
            updateFilterUi();
            updateContrastVisibility(currentFilter.getFilterId().intValue(), currentFilter);
        }
    }

    /**
     * Chooses the starting filter once, after the view, the list and the activity are all present.
     * Order: stored preference, then a fallback if that group is unavailable, then a deep link
     * from the intent if present.
     */
    private void applyDefaultFilter() {
        if (defaultApplied || !viewCreated || !listReady || activity == null) {
            return;
        }
        // With no groups there is nothing to select. The method is still marked done so it does
        // not retry.
        if (filterGroups == null || filterGroups.isEmpty()) {
            defaultApplied = true;
            return;
        }
        int defaultGroupNumber = CameraPreferences.getFilterGroupNumber(BaseApplication.getApplication());
        for (FilterGroup filterGroup : filterGroups) {
            if (filterGroup.getNumber() == 5016) {
                hasDefaultGroup = true;
                break;
            }
        }
        // Last filter id saved by selectFilter; with no saved value it falls back to 1191 or 0,
        // depending on hasDefaultGroup.
        int defaultFilterId = PreferenceUtil.getInt(activity, TABLE_NAME, DEFAULT_FILTER_ID_KEY
                , hasDefaultGroup ? 1191 : 0);
        WebEntity intentEntity = null;
        if (activity != null) {
            intentEntity = (WebEntity) activity.getIntent().getSerializableExtra("KEY_WEB_ENTITY");
        }
        // 没有下载的默认滤镜
        FilterGroup defaultFilterGroup = FilterUtils.findGroupByNumber(filterGroups, defaultGroupNumber);
        // If the stored group is neither internal nor downloaded, and is not 6008, it falls back
        // to 5016/1191 when that group exists, else 0/0.
        if (!FilterUtils.isInternalOrDownloaded(activity, defaultFilterGroup) && defaultGroupNumber != 6008) {
            defaultGroupNumber = hasDefaultGroup ? 5016 : 0;
            defaultFilterId = hasDefaultGroup ? 1191 : 0;
        }
        // A deep link overrides both values. An unparsable theme falls back to the stored
        // preference group, not the adjusted default. An unparsable item falls back to
        // defaultFilterId.
        int themeNumber = intentEntity == null ? defaultGroupNumber : MathUtils.parseInt(intentEntity.getTheme(), CameraPreferences.getFilterGroupNumber(BaseApplication.getApplication()));
        int itemNumber = intentEntity == null ? defaultFilterId :
                MathUtils.parseInt(intentEntity.getItem(), defaultFilterId);
        FilterGroup needDownloadFilterGroup = EffectManager.getInstance(activity).getFilterGroup(themeNumber);
        FilterUtils.passThrough(needDownloadFilterGroup, itemNumber);
        // If the requested group exists but is not yet downloaded, the filter center opens with
        // code 3 and the strip starts on the default instead.
        if (needDownloadFilterGroup != null && !FilterUtils.isInternalOrDownloaded(activity, needDownloadFilterGroup)
                && themeNumber != 6008) {

            // 下载
            GoFunctionUtils.openFilterCenterFrom(activity, intentEntity, 3);
            setupFilterAdapter(defaultGroupNumber, defaultFilterId);
        } else {
            // The requested filter is selected. If its material still needs downloading, a size
            // prompt is posted on the strip, and its callback re-applies the current filter.
            setupFilterAdapter(themeNumber, itemNumber);
            final Filter defaultFilter = FilterUtils.findFilter(activity, filterGroups, itemNumber);
            filterIndexView.post(() -> {
                if (MaterialDownloadHelper.needsDownload(defaultFilter)) {
                    MaterialDownloadHelper.showFileSize(activity, defaultFilter,
                            (filter, downloaded) -> applyCurrentFilter(),
                            TAG
                    );
                }
            });
        }
        // The entity extra is removed so a later pass, and shouldShowSubscribe, do not act on it
        // again.
        defaultApplied = true;
        activity.getIntent().removeExtra("KEY_WEB_ENTITY");
    }

    /**
     * hide left arrow view
     */
    private void hideLeftArrow() {
        // May be called from scroll callbacks, so the view change is posted to the UI thread. It
        // is skipped while the activity is finishing.
        if (leftArrowLayout != null && leftArrowLayout.getVisibility() == View.VISIBLE) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        leftArrowLayout.setVisibility(View.GONE);
                        // The clip goes back to 0 so the strip can draw under the area the arrow
                        // covered.
                        clipLayout.setLeftClip(0);
                        clipLayout.refreshClip();
                    }
                });
            }
        }
    }

    /**
     * hide right arrow view
     */
    private void hideRightArrow() {
        // Mirror of hideLeftArrow for the right side.
        if (rightArrowLayout != null && rightArrowLayout.getVisibility() == View.VISIBLE) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rightArrowLayout.setVisibility(View.GONE);
                        clipLayout.setRightCip(0);
                        clipLayout.refreshClip();
                    }
                });
            }
        }
    }

    /**
     * Order matters: the output callback is attached and the effect is registered as the GL
     * controller before prepare(), and a render is then requested so the first frame appears.
     */
    private void initFilterEffect() {
        filterEffect = new FilterEffect(activity, surfaceView, null);
        filterEffect.setOutputListener(new BeautyFilterCallback(this));
        setGlController(filterEffect);
        filterEffect.prepare();
        surfaceView.requestRender();
    }

    /**
     * True only for a non-subscriber whose current filter is in a paid-locked group. Callers use
     * it to decide whether to start the paid flow.
     */
    final boolean canApplyFilter() {
        return !SubscribePrefs.isSubscribed() && currentFilter != null &&
                FilterUtils.isPaidLockedById(activity.getApplication(), currentFilter.getGroupNumber());
    }

    /**
     * Reads the groups from EffectManager, rebuilds the sections, marks the list ready and
     * notifies the handler. applyWebEntity also calls it to refresh before a lookup.
     */
    final void loadFilterGroups() {
        final Activity activity = getActivity();
        if (activity == null) return;
        filterGroups = EffectManager.getInstance(activity.getApplication()).getFilterGroups();
        filterGroupItems = FilterSectionBuilder.buildSections(filterGroups, false, false);
        listReady = true;
        uiHandler.obtainMessage(MSG_LOAD).sendToTarget();
        refreshView();
    }

    /**
     * build stats map
     */
    private void buildStatsMap() {
        // Stats for the current edit. No filter gives id 0; filter 12 gives "PFI12". The slider
        // value is reported as 0 when no filter is set.
        Map<String, String> map = new HashMap<>(8);
        final long currentFilterId = currentFilter == null ? 0 : currentFilter.getFilterId().intValue();
        map.put("美颜特效应用", "PFI" + currentFilterId);
        // 虚化
        map.put("虚化", blurDarkController.isBlurOn() ? "开" : "关");
        // 暗角
        map.put("暗角", blurDarkController.isDarkOn() ? "开" : "关");
        // 滤镜程度
        if (currentFilterId == 0) {
            map.put("特效程度滑竿值", String.valueOf(0));
        } else {
            map.put("特效程度滑竿值", String.valueOf(effectLevelSeekBar.getProgress()));
        }
    }

    /**
     * Shows the slider row hidden in onCreateView.
     */
    final void showSeekBars() {
        filterSeekBars.setVisibility(View.VISIBLE);
    }

    /**
     * Posted to the UI thread. currentFilter is checked again inside because it may change before
     * the runnable runs.
     */
    private void updateFilterUi() {
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentFilter == null) return;
                String name = currentFilter.getName();
                showFilterName(name);
                logFilterSelection(name);
            }
        });
    }

    /**
     * Waits 300ms so the adapter can lay out, then scrolls the strip to the selected cell with
     * true passed. setupFilterAdapter wraps this in another 300ms post, so about 600ms there.
     */
    private void scheduleFilterIndexUpdate() {
        if (filterIndexView != null) {
            filterIndexView.postDelayed(new Runnable() {
                // region Runnable
                @Override
                public void run() {
                    filterIndexView.scrollToSelected(true);
                }
                // endregion
            }, 300);
        }
    }

    private void scrollIndexToEnd() {
        if (filterIndexView != null) {
            filterIndexView.scrollToEnd();
        }
    }

    private void scrollIndexToStart() {
        if (filterIndexView != null) {
            filterIndexView.scrollToStart();
        }
    }

    private boolean shouldShowSubscribe() {
        Serializable webEntity = activity.getIntent().getSerializableExtra("KEY_WEB_ENTITY");
        boolean hasLoadData = webEntity != null;

        boolean isShowFirstRecommend = BeautyPreferences.isFirstRecommendEnabled()
                && false;

        boolean isShowEveryRecommend = SubscribePrefs.isPayEnabled()
                && !SubscribePrefs.isSubscribed()
                && BeautyPreferences.isEveryRecommendEnabled(activity);
        // 推荐滤镜组的状态
        FilterGroup recommendFilterGroup =
                new FilterRepository(BaseApplication.getApplication()).getFilterGroup(6019);
        // The recommendation group 6019 counts as available if the network is up or it is already
        // downloaded, and it must also be a paid group.
        if (recommendFilterGroup != null && isShowEveryRecommend) {
            boolean hasDownloaded = ContextChecker.isNetworkAvailable(activity)
                    || recommendFilterGroup.getIsDownload() == 1;
            isShowEveryRecommend = hasDownloaded && FilterUtils.isPaidGroup(recommendFilterGroup);
        }
        boolean shouldShow = !hasLoadData
                && isShowFirstRecommend
                && recommendFilterGroup != null
                && isShowEveryRecommend;
        return shouldShow;
    }

    /**
     * Shows the arrow and clips 30dp on the left of the strip so the arrow does not overlap cells.
     * It is idempotent while already visible.
     */
    private void showLeftArrow() {
        if (leftArrowLayout != null && leftArrowLayout.getVisibility() != View.VISIBLE) {
            leftArrowLayout.setVisibility(View.VISIBLE);
            clipLayout.setLeftClip(DeviceUtils.dpToPxInt(30.0f));
            clipLayout.refreshClip();
        }
    }

    /**
     * A new dialog is created on each call. Clearing the preference stops the recommendation from
     * coming back on later visits.
     */
    final void showRecommendDialog(){
        recommendDialog = new FilterRecommendDialog(activity);
        recommendDialog.setCallback(new BeautyFilterThemeListener(this));
        if(!recommendDialog.isShowing()) {
            recommendDialog.show();
        }
        BeautyPreferences.setShowRecommendDialog(activity,false);
    }

    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private FilterRecommendDialog recommendDialog=null;

    /**
     * show right arrow view
     */
    private void showRightArrow() {
        if (rightArrowLayout != null && rightArrowLayout.getVisibility() != View.VISIBLE) {
            rightArrowLayout.setVisibility(View.VISIBLE);
            clipLayout.setRightCip(DeviceUtils.dpToPxInt(30.0f));
            clipLayout.refreshClip();
        }
    }

    /**
     * sync seek bar values
     */
    private void syncSeekBar() {
        // Programmatic update; onProgressChanged sees fromUser false and ignores it.
        if (currentFilter != null) {
            effectLevelSeekBar.setProgress(currentFilter.getAlpha());
        }
    }

    @Override
    protected ArrayList<Float> getParameters() {
        boolean blur = BeautyPreferences.isBlurEnabled(BaseApplication.getApplication(), "SP_KEY_BLUR_ON_OFF_AREA");
        boolean dark = BeautyPreferences.isDarkEnabled(BaseApplication.getApplication(), "SP_KEY_DARK_ON_OFF_AREA");
        ArrayList<Float> list = new ArrayList<>();
        list.add(blur ? 1f : 0f);
        list.add(dark ? 1f : 0f);
        list.add((float) getCurrentFilterId());
        list.add(getCurrentAlpha() / 100f);
        return list;
    }

    /**
     * 0 when no filter is selected.
     */
    public int getCurrentAlpha() {
        return currentFilter!=null?currentFilter.getAlpha():0;
    }

    /**
     * 0 when no filter is selected, matching the id used for no filter elsewhere.
     */
    public long getCurrentFilterId() {
        return currentFilter!=null?currentFilter.getFilterId().intValue():0L;
    }

    @Override
    public synchronized void onViewReady() {
        super.onViewReady();
        if (loadState == 2 && !loaded && activity != null) {
            initFilterEffect();
            // Must be set before applyDefaultFilter, because that path reaches applyCurrentFilter,
            // which returns early while loaded is false.
            loaded = true;
            applyDefaultFilter();
            // 该机型需要更长的延时
            int sleepTime = "FJL21".equals(DeviceUtils.getModel()) ? 600 : 300;
            uiHandler.obtainMessage(MSG_REFRESH).sendToTarget();
            uiHandler.postDelayed(new BeautyFilterShowRunnable(this), sleepTime);
        }

    }

    @Override
    public void onBackPressed() {
        // A back press first dismisses a visible help tip. Only when no tip is showing does it go
        // to the base class.
        if (helpTipView != null && helpTipView.getVisibility() == View.VISIBLE) {
            helpTipView.setVisibility(View.GONE);
            helpTipView.stop();
            helpTipView = null;
            uiHandler.obtainMessage(MSG_REFRESH).sendToTarget();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void applyEdit() {
        // Steps run in order: an optional unlock dialog, then reportFilterStats. For a paid group
        // of a non-subscriber, with the module flag not set, the user is sent to subscribe, or is
        // shown the unlock dialog.
        ActionChain actionChain = new ActionChain();
        FilterGroup filterGroup = EffectManager.getInstance(activity).getFilterGroup(currentGroupNumber);
        if (!SubscribePrefs.isSubscribed() && FilterUtils.isPaidGroup(filterGroup)
                && !FeatureFlags.getInstance().isFlagSet(getModuleId())
                ) {
            //未订阅且满足弹框条件
            if (SubscribePrefs.shouldOpenSubscribe(activity)) {
                if (BeautyPreferences.isFirstRecommendEnabled()) {

                    if (FeatureFlags.getInstance().isUnlocked()) {
                        showPurchaseDialog();
                    } else {
                        // The source tag carries the filter id, for example "filter12".
                        SubscribeActivity.startForResultWithSource(activity, "filter" + currentFilterId);
                    }
                }else {
                    SubscribeActivity.startForResultWithSource(activity, "filter" + currentFilterId);
                }

                return;
            } else {
                filterDialog = new FilterActionDialog(activity, this, filterGroup, true)
                        .setSource("beautify_select");

                //开始弹框
                actionChain.add(step -> {
                    filterDialog
                            .setOnUnlockListener(new PaidDialogUnlockListener(this, step))
                            .show();
                });
            }
        }
        // Reached on every path except the early subscribe return. It resets the module flag so a
        // later edit is checked again.
        FeatureFlags.getInstance().setFlag(getModuleId(), false);
        actionChain.add(step -> {
            reportFilterStats();
        });

        actionChain.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to a pending unlock dialog before handling it here.
        if (filterDialog != null) {
            filterDialog.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 35 with RESULT_OK hides the paid-filter notice and the free-count label.
        if (requestCode == 35 && resultCode == Activity.RESULT_OK) {
            paidFilterLayout.setVisibility(View.GONE);
            leftFreeCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Clicks within 300ms of the last one are dropped.
        if(BaseBeautyModuleFragment.isWithinClickInterval(300L)){
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_filter_name:
                // A tap on the filter name acts only when the current filter is paid-locked. It
                // opens subscription or the unlock dialog.
                if(!canApplyFilter()){
                    break;
                }
                if(SubscribePrefs.shouldOpenSubscribe(activity)){
                    SubscribeActivity.startForResultWithSource(activity, "filter"+currentFilterId);
                }else{
                    FilterGroup filterGroup = FilterUtils.findGroupByNumber(filterGroups, currentGroupNumber);
                    filterDialog = new FilterActionDialog(activity, this, filterGroup, true)
                            .setSource("beautify_paidicon")
                            .setOnUnlockListener(new PaidIconUnlockListener(this));
                    filterDialog.show();
                }
                break;
            case R.id.rl_left_arrow:
                // The arrow hides itself at once and the strip jumps to that end.
                leftArrowLayout.setVisibility(View.GONE);
                scrollIndexToStart();
                break;
            case R.id.rl_right_arrow:
                rightArrowLayout.setVisibility(View.GONE);
                scrollIndexToEnd();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Turns on the base class click throttle for this fragment.
        this.clickThrottle = true;

        // Reset before the task is queued, so onViewReady waits for the value 2.
        loadState = 0;
        TaskRunner.execute(new BeautyFilterApplyTask(this, "BeautifyLoadFilterDataTask"));
        rememberFilter = CameraPreferences.isRememberFilter(BaseApplication.getApplication());
        // Registered here and removed in onDestroy, so download callbacks can arrive before the
        // view exists. Those paths check for null first.
        EffectManager.getInstance(activity).addDownloadListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views and attaches the touch, scroll, seek and click listeners. The slider row
        // starts hidden.
        View view = inflater.inflate(R.layout.beauty_filter_effects_new_fragment, container, false);
        // region 绑定视图和SeekBar改变事件
        viewAreaLayout = (FrameLayout) view.findViewById(R.id.beauty_view_area);
        bottomMenuView = view.findViewById(R.id.beauty_bottom_menu);
        processImageView = (RealtimeFilterImageView) view.findViewById(R.id.riv_beauty_process_show);
        processImageView.setOnLongClickListener(longPressListener);
        processImageView.setOnDirectionFlingListener(flingListener);
        // 绑定滤镜RecyclerView
        filterIndexView = (FilterIndexRecyclerView) view.findViewById(R.id.rv_filter_submodule_new);
        filterIndexView.setOnRecyclerUnScrollListener(new RecyclerUnScrollListener());
        filterIndexView.setOnRecyclerScrollListener(new RecyclerScrollListener());
        // 绑定滤镜名称TextView
        filterNameText = (TextView) view.findViewById(R.id.tv_beauty_filter_name);
        filterSeekBars = (LinearLayout) view.findViewById(R.id.filterSeekBars);
        effectLevelSeekBar = (SeekBar) view.findViewById(R.id.toolbar_effect_level_sb);
        contrastButton = (ImageButton) view.findViewById(R.id.toolbar_effect_contrast_imb);
        contrastButton.setOnTouchListener(new ContrastTouchListener());
        effectLevelSeekBar.setOnSeekBarChangeListener(seekListener);
        filterSeekBars.setVisibility(View.GONE);
        helpTipView = (BeautyTipsAnimatorView) view.findViewById(R.id.btav_beauty_help_tip_animator);
        helpTipView.setOnClickListener(new BeautyFilterClickListener(this));
        operatorContainer = (RelativeLayout) view.findViewById(R.id.ll_beauty_operator_container);
        // Adjusts operatorContainer's layout for the device through BeautyViewUtils.
        BeautyViewUtils.adjustLayout(activity, operatorContainer);
        blurDarkController = new BlurDarkController(activity, view);
        blurDarkController.setOnBlurDarkClickListener(new BeautyFilterToneListener(this));
        leftFreeCountView = (TextView) view.findViewById(R.id.tv_left_free_count);
        leftArrowLayout = (RelativeLayout) view.findViewById(R.id.rl_left_arrow);
        leftArrowLayout.setOnClickListener(this);
        rightArrowLayout = (RelativeLayout) view.findViewById(R.id.rl_right_arrow);
        rightArrowLayout.setOnClickListener(this);
        clipLayout = (ClipRelativeLayout) view.findViewById(R.id.rl_filter);
        filterNameView = view.findViewById(R.id.rl_filter_name);
        // Binds the name/paid-tag panel that selectFilter fills.
        filterInfoPanel = new FilterInfoPanel(activity, filterNameView);
        filterNameView.setOnClickListener(this);
        // endregion
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the FilterImageProcessor singleton, stops download callbacks and dismisses a
        // recommendation dialog that is still showing.
        super.onDestroy();
        FilterImageProcessor.getInstance().release();
        EffectManager.getInstance(activity).removeDownloadListener(this);
        if(recommendDialog!=null&&recommendDialog.isShowing()){
            recommendDialog.dismiss();
            recommendDialog=null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onFilterReselect only records the group and id; they are applied here. The flag stays
        // set while the adapter is null, so a later resume can retry.
        if (needsReload) {
            if (filterAdapter != null) {
                filterAdapter.selectFilter(currentGroupNumber, currentFilterId);
                updateRecommendState(currentFilterId);
                Filter filter = FilterUtils.findFilter(activity.getApplication(), filterGroups, currentFilterId);
                if (filter != null) {
                    selectFilter(currentFilterId, filter, false, true);
                    updateSeekBarVisibility(currentFilterId);
                }
                scheduleFilterIndexUpdate();
                needsReload = false;
            }
        }
        // Removes the paid tag once the user has subscribed, for example after returning from the
        // subscribe screen.
        if (filterInfoPanel != null && filterInfoPanel.isPaidTagShown() && SubscribePrefs.isSubscribed()) {
            filterInfoPanel.hidePaidTag();
        }
        if(recommendDialog!=null&&recommendDialog.isShowing()){

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView.setText(R.string.filter);

        // The contrast button starts disabled.
        setContrastButtonEnabled(false);

        // Restores blur and dark from the same preference keys that applyBlurDarkState writes.
        blurDarkController.setBlurOn(BeautyPreferences.isBlurEnabled(BaseApplication.getApplication(), "SP_KEY_BLUR_ON_OFF_AREA"));
        blurDarkController.setDarkOn(BeautyPreferences.isDarkEnabled(BaseApplication.getApplication(), "SP_KEY_DARK_ON_OFF_AREA"));

        // Marks the view as ready for applyDefaultFilter and tells the handler.
        viewCreated = true;
        uiHandler.obtainMessage(MSG_LOAD).sendToTarget();
        // Bound after the flag is set; onActivityResult relies on it being set.
        paidFilterLayout = (LinearLayout) view.findViewById(R.id.ll_paid_filter);
        recommendLayout = (RelativeLayout) view.findViewById(R.id.ic_recommend);
    }

    @Override
    protected void showHelpTip() {
        //首次进来显示提示动画
        if (BeautyPreferences.isShowFilterTip(BaseApplication.getApplication())) {
            BeautyPreferences.setShowFilterTip(BaseApplication.getApplication(), false);
            helpTipView.postDelayed(helpTipView::start, 50);
        }
        //推荐滤镜弹框
        else if (shouldShowSubscribe()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                // region Runnable
                @Override
                public void run() {
                    showRecommendDialog();
                }
                // endregion
            });
        }
    }

    @Override
    protected void onRewardVideoRequested() {
        super.onRewardVideoRequested();
        SubscribeActivity.startForResultWithSource(activity,"filter"+currentFilterId);
    };

    @Override
    protected void onRewardCancelled() {
        super.onRewardCancelled();
        SubscribeActivity.startForResultWithSource(activity,"filter"+currentFilterId);
    };

    // region Tips View
    private void showFilterName(final String name) {
        // Shows the name, then fades it out and hides it when the animation ends. Successive
        // selections restart the animation.
        if (activity == null) return;
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.filter_name_alpha_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            // region Animation Listener
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                filterNameText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            // endregion
        });

        filterNameText.setText(name);
        filterNameText.setVisibility(View.VISIBLE);
        filterNameText.startAnimation(animation);
    }

    /**
     * Event fields from the current selection, for example group 5016 and filter 1191 give "5016"
     * and "1191", with source "beautify".
     */
    private void logFilterSelection(String filterName) {
        Map<String, String> eventMap = new HashMap<>(8);
        eventMap.put("filter_pkg_id", "" + currentGroupNumber);
        eventMap.put("filter_id", "" + currentFilterId);
        eventMap.put("source", "beautify");
        Bundle bundle = new Bundle();
        bundle.putString("filter_pkg_id", "" + currentGroupNumber);
        bundle.putString("filter_id", "" + currentFilterId);
        bundle.putString("source", "beautify");
    }
    // endregion

    private void updateRecommendState(int filterId) {
        // The recommendation button is highlighted only when the id belongs to its filter set. It
        // does nothing before applyRecommend has created the holder.
        if (recommendHolder != null) {
            boolean isRecommend = recommendHolder.isRecommendFilter(filterId);
            recommendHolder.setSelected(isRecommend);
        }
    }

    /**
     * Filter id 0 removes the slider with GONE. updateContrastVisibility uses INVISIBLE for the
     * same case, which keeps its space.
     */
    private void updateSeekBarVisibility(int filterId) {
        if (filterId == 0) {
            effectLevelSeekBar.setVisibility(View.GONE);
        } else {
            effectLevelSeekBar.setVisibility(View.VISIBLE);
        }
    }

    private void prepareFilterState(int groupNumber, int filterId) {
        // Fetches the group manager singleton the first time it is needed.
        if (filterGroupManager == null) {
            filterGroupManager = FilterGroupManager.getInstance();
        }
        if (FilterUtils.findGroupByNumber(filterGroups, groupNumber) == null) {
        }
    }

    /**
     * The surface view must be set before the lifecycle starts, because initFilterEffect builds
     * the effect on it.
     */
    public static BeautyFilterEffectsFragment newInstance(MTGLSurfaceView surfaceView) {
        BeautyFilterEffectsFragment fragment = new BeautyFilterEffectsFragment();
        fragment.setSurfaceView(surfaceView);
        return fragment;
    }

    /**
     * 选择默认滤镜，并使用
     */
    private void setupFilterAdapter(int defaultGroupNumber, int defaultFilterId) {

        // Returns early with no sections. It also expects filterEffect to exist, since it reads
        // its render data.
        if (activity == null || filterGroupItems == null || filterGroupItems.isEmpty()) return;

        BeautyParams recommendBeautyParams = null;
        // Beauty parameters for the recommendation cells come from the loaded image, when there is
        // one.
        if (filterEffect.getRenderData().getImageModel() != null) {
            recommendBeautyParams = BeautyParams.fromImage(filterEffect.getRenderData().getImageModel().getImage());
        }


        prepareFilterState(defaultGroupNumber, defaultFilterId);
        filterAdapter = new FilterAdapter(activity);
        FilterViewHolderFactory options = new FilterViewHolderFactory(false);
        options.setBeautyParams(recommendBeautyParams);
        filterAdapter.setSelfieMode(false);
        filterAdapter.setFilterUpdateListener(new FilterCallback());
        filterAdapter.setItemTypeFactory(options);
        // The first section is passed as the initial one. Selection happens before the adapter is
        // attached to the strip.
        filterAdapter.setItems(filterGroupItems, filterGroupItems.get(0));

        filterAdapter.selectFilter(defaultGroupNumber, defaultFilterId);
        filterIndexView.setFilterAdapter(filterAdapter);
        //index recycler view, wait for ui updates
        filterIndexView.postDelayed(new Runnable() {
            // region Runnable
            @Override
            public void run() {
                scheduleFilterIndexUpdate();
            }
            // endregion
        }, 300);
        // findFilter may return null; selectFilter then returns without changing the current
        // filter.
        Filter filter = FilterUtils.findFilter(activity.getApplication(), filterGroups, defaultFilterId);
        selectFilter(defaultFilterId, filter, false, true);
        updateSeekBarVisibility(defaultFilterId);


        if (!SubscribePrefs.isPayEnabled()) {
            getString(R.string.new_paid_filter);
        }

        // Pushes the restored blur and dark state into the newly configured effect.
        filterEffect.setBlurEnabled(blurDarkController.isBlurOn());
        filterEffect.setDarkEnabled(blurDarkController.isDarkOn());


        // Builds the recommendation button for the chosen default filter.
        applyRecommend(defaultFilterId, recommendBeautyParams);

    }

    /**
     * The slider is shown for any non-zero id. The contrast button is shown when blur or dark is
     * on, the id is 538, or a non-zero filter has non-zero alpha. Filter 12 at alpha 0 with both
     * off hides it; at alpha 70 it shows.
     */
    void updateContrastVisibility(long filterId, Filter filterData) {
        effectLevelSeekBar.setVisibility(filterId != 0 ? View.VISIBLE : View.INVISIBLE);

        boolean show = blurDarkController.isBlurOn() || blurDarkController.isDarkOn();
        show |= filterId == 538L && filterId != 0;
        show |= filterData != null && filterData.getAlpha() != 0 && filterId != 0;

        contrastButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Entry point for a new intent that may carry a filter deep link.
     */
    public void handleIntent(Intent intent) {
        handleWebEntity(intent);
    }

    private void handleWebEntity(Intent intent) {
        WebEntity webEntity = (WebEntity) intent.getSerializableExtra("KEY_WEB_ENTITY");
        applyWebEntity(webEntity);
    }

    /**
     * Returns false when there is no entity, or when the theme is missing or has one filter or
     * fewer. An unknown item falls back to the theme's first filter. Returns true without applying
     * when the adapter is not built yet.
     */
    boolean applyWebEntity(WebEntity entity) {
        if (entity == null) return false;

        loadFilterGroups();
        FilterGroup theme = FilterUtils.findGroupByNumber(filterGroups, MathUtils.toInt(entity.getTheme()));
        if (theme == null || theme.getFilterList() == null || theme.getFilterList().size() <= 1) {
            return false;
        }
        Filter filter = FilterUtils.findFilterInGroup(theme, MathUtils.toInt(entity.getItem()));
        if (filter == null) {
            filter = theme.getFilterlists().get(0);
        }

        if (filter == null) return true;
        if (filterAdapter != null) {
            filterAdapter.selectFilter(theme.getNumber(), filter.getFilterId().intValue());
            updateRecommendState(filter.getFilterId());
            scheduleFilterIndexUpdate();

            // Re-selecting the current filter only moves the strip selection.
            if (filter.getFilterId().intValue() != currentFilterId) {
                if (MaterialDownloadHelper.needsDownload(filter)) {
                    // After the download, the filter is applied. If the adapter still has the same
                    // filter selected, the cell, the recommendation state and the scroll are
                    // refreshed too.
                    MaterialDownloadHelper.showFileSize(activity, filter, (filter1, downloaded) -> {
                        if (filter1 != null) {
                            selectFilter(filter1.getFilterId().intValue(), filter1, false, true);
                            updateSeekBarVisibility(filter1.getFilterId());
                            if (filterAdapter.getCurrentFilter() != null
                                    && filterAdapter.getCurrentFilter().getFilterId().equals(filter1.getFilterId())) {
                                filterAdapter.selectFilter(filter1.getGroupNumber(), filter1.getFilterId().intValue());
                                updateRecommendState(filter1.getFilterId());
                                scheduleFilterIndexUpdate();
                            }
                        }
                    }, TAG);
                } else {
                    // Material already present: applied at once, with load set to true.
                    selectFilter(filter.getFilterId().intValue(), filter, false, true);
                    updateSeekBarVisibility(filter.getFilterId());
                    prepareFilterState(theme.getNumber(), filter.getFilterId().intValue());
                }
            }
        }
        return true;
    }

    /**
     * Without a recommendation group, recommendHolder stays as it was, so updateRecommendState may
     * do nothing.
     */
    private void applyRecommend(int filterId, BeautyParams params) {
        FilterRecommendGroup recommendGroup = EffectManager.getInstance(activity).getRecommendGroup();
        if (recommendGroup == null) {
            return;
        }
        recommendGroup.initFilterList(activity);
        recommendHolder = new FilterRecommendViewHolder(activity, recommendGroup, recommendLayout);
        recommendHolder.setRecommendListener(new FilterRecommendViewHolder.FilterRecommendListener() {
            @Override
            public void onRecommendDownloadRequested(Filter filter) {
            }

            @Override
            public void onRecommendApplied(Filter filter) {
                // A recommended filter goes through selectFilter like any other, then the strip
                // scrolls to it after two 300ms delays.
                selectFilter(filter.getFilterId(), filter, false, true);
                filterIndexView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scheduleFilterIndexUpdate();
                    }
                }, 300);
            }
        });
        // The holder starts inactive; the beauty parameters are passed to it only when an image
        // gave them.
        recommendHolder.setActive(false);
        if (params != null) {
            recommendHolder.setItemCallback(params);
        }
        updateRecommendState(filterId);
    }


    @Override
    protected String getEditType() {
        // Passed to the model in applyTo.
        return null;
    }

    @Override
    protected int getModuleType() {
        // Module type value reported to the base class.
        return 1;
    }

    @Override
    protected void onRewardCompleted() {
    }

    @Override
    public void onDownloadFinished() {
    }

    @Override
    public void onDownloadStateChanged(FilterGroup filterGroup, int status, String id) {
        if (filterGroupState == null) {
            filterGroupState = new PositionedValue<>();
        }
        filterGroupState.setPosition(status);
        filterGroupState.setValue(filterGroup);
        if (recommendHolder != null) {
            DownloadEvent<FilterGroup> event = new DownloadEvent<>();
            event.setGroup(filterGroup);
            event.setState(status);
            recommendHolder.onDownloadStateChanged(event);
        }
        if (filterAdapter != null) {
            filterAdapter.onGroupStateChanged(filterGroupState);
        }
    }

    @Override
    public void onProgress(FilterGroup entity, int status) {
        if (filterAdapter != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                //region Runnable
                @Override
                public void run() {
                    long id = getCurrentFilterId();
                    // The adapter keys its sections by group number: the group's cells repaint
                    // their download progress.
                    int index = entity.getNumber();

                    // A value of -1 means no target. Any other value repaints only the progress
                    // part of those cells, using the payload.
                    if (index != -1) {
                        filterAdapter.refreshItemWithPayload(index, FilterAdapter.PAYLOAD_PROGRESS);
                    }

                }
                //endregion
            });
        }
    }

    /**
     * With tip true the toast reports blur, and dark says whether it is on or off. With tip false
     * it reports dark, and dark again gives on or off. The controller state is saved and pushed to
     * the effect first.
     */
    void applyBlurDarkState(boolean tip, boolean dark) {

        BeautyPreferences.setBlurEnabled(BaseApplication.getApplication(), "SP_KEY_BLUR_ON_OFF_AREA", blurDarkController.isBlurOn());
        BeautyPreferences.setDarkEnabled(BaseApplication.getApplication(), "SP_KEY_DARK_ON_OFF_AREA", blurDarkController.isDarkOn());
        filterEffect.setBlurEnabled(blurDarkController.isBlurOn());
        filterEffect.setDarkEnabled(blurDarkController.isDarkOn());
        if (tip) {
            //点击效果Toast
            if (dark) {
                // Toasts sit 100dp above the operator container.
                ToastUtils.showAbove(activity, getString(R.string.beauty_submodule_blur_open),
                        operatorContainer.getHeight() + DeviceUtils.dpToPxInt(100.0f));

            } else {
                ToastUtils.showAbove(activity, getString(R.string.beauty_submodule_blur_close),
                        operatorContainer.getHeight() + DeviceUtils.dpToPxInt(100.0f));
            }

        } else {
            if (dark) {
                ToastUtils.showAbove(activity, getString(R.string.beauty_submodule_dark_open),
                        operatorContainer.getHeight() + DeviceUtils.dpToPxInt(100.0f));
            } else {
                ToastUtils.showAbove(activity, getString(R.string.beauty_submodule_dark_close),
                        operatorContainer.getHeight() + DeviceUtils.dpToPxInt(100.0f));
            }
        }
        // Blur or dark may change whether the contrast button shows, so visibility is recomputed.
        if (currentFilter != null) {
            updateContrastVisibility(currentFilter.getFilterId().intValue(), currentFilter);
        }

    }

    /**
     * The single path that applies a filter. Order: contrast visibility, then current id, group
     * and filter, stored alpha, the info panel with its paid-lock flag, the slider, the persisted
     * id and group, and finally the GL effect.
     */
    void selectFilter(int filterId, Filter filterData, boolean disableTips,boolean load) {
        if (filterData == null) return;
        updateContrastVisibility(filterId, filterData);
        currentFilterId = filterId;
        currentGroupNumber = filterData.getGroupNumber();
        currentFilter = filterData;
        // The strength looked up for this filter replaces its alpha, so each filter keeps its own
        // level between selections.
        currentFilter.setAlpha(CameraPreferences.getFilterAlpha(currentFilter));
        // The group is loaded from the database by its number so the info panel can show group
        // details.
        FilterGroup filterGroup = ArDatabaseFactory.queryById(activity, FilterGroup.class, Integer.valueOf(filterData.getGroupNumber()));

        filterInfoPanel.showFilter(currentFilter, filterGroup, canApplyFilter(), load);

        syncSeekBar();

        // Stored so applyDefaultFilter can restore both the group and the filter on the next
        // visit.
        PreferenceUtil.putInt(activity, TABLE_NAME, DEFAULT_FILTER_ID_KEY, currentFilterId);
        int groupNumber = filterData.getGroupNumber();
        CameraPreferences.setFilterGroupNumber(BaseApplication.getApplication(), groupNumber);

        Debug.b("Filter","记忆当前选择的主题==="+groupNumber);

        applyCurrentFilter();
    }

    @Override
    public void applyTo(ImageStackModel model) {
        super.applyTo(model);
        model.setEditType(getEditType());
        model.setBlur(blurDarkController.isBlurOn());
        model.setDark(blurDarkController.isDarkOn());
        model.setFilterEntity(currentFilter);
    }

    /**
     * Receives the adapter's events.
     */
    class FilterCallback implements FilterSelectListener {

        @Override
        public void onFilterSelected(int position, Filter filter, int index, boolean fromUser) {
            if (filter != null) {
                int filterId = filter.getFilterId();
                // A tap on the filter that is already current only refreshes contrast visibility;
                // it does not re-apply.
                if (currentFilterId == filterId) {
                    updateContrastVisibility(filterId, filter);
                    return;
                }
                // Filters that still need material go through the size prompt and are selected
                // once the download callback runs.
                if (MaterialDownloadHelper.needsDownload(filter)) {
                    MaterialDownloadHelper.showFileSize(activity, filter,
                            (downloadedFilter, downloaded) -> selectFilter(filterId, filter, false, true),
                            TAG);
                } else {
                    // Programmatic selections always load. A user tap loads unless autoApplyFilter
                    // was set to false, and the flag is then reset to true.
                    selectFilter(filterId, filter, false, !fromUser || autoApplyFilter);
                    autoApplyFilter = true;
                }
                if (filterIndexView != null) {
                    filterIndexView.scrollToItem(position);
                }
                updateRecommendState(filterId);
            }
        }

        @Override
        public void onFilterReselect(int groupNumber, int filterId) {
            needsReload = true;
            currentGroupNumber = groupNumber;
            currentFilterId = filterId;
        }

        @Override
        public void onFilterCenterClick() {
            // Opens the filter center with code 3, as applyDefaultFilter does.
            FilterCenterActivity.start(activity, 3);
        }

        @Override
        public void onGroupScrolled(int first, int second) {
        }

        @Override
        public void onFilterLongClick(Filter filter) {
        }

        @Override
        public void onGroupSelected(int groupNumber) {
        }
    }
}

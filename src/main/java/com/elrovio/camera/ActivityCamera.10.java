package com.elrovio.camera;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.dialog.BaseArInAppDialog;
import com.elrovio.camera.dialog.MontageDialog;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.facerecognition.FrEntity;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.ar.ArFilterPanelHelper;
import com.elrovio.camera.mvp.ar.ArHelpPanel;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.elrovio.camera.mvp.ar.TimingHint;
import com.elrovio.camera.mvp.ar.ViewStubUtils;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.elrovio.camera.mvp.gesture.FilterContract;
import com.elrovio.camera.ui.CameraSettingPopup;
import com.giphy.sdk.core.models.Media;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureHelper;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArSearchMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.BaseArGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArPanelListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialActionListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.MovieEffectFragment;

import app.beauty.pref.CameraPreferences;

public class ActivityCamera extends BaseActivityCamera implements FilterContract.FilterViewCallback, View.OnLayoutChangeListener, View.OnClickListener, DownloadListener {
    private static final int[] flashLabels = {
            com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_flash_close, com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.if_flash_open};
    Handler mHandler = new Handler(Looper.getMainLooper());
    CameraPresenter cameraPresenter;
    CameraFragmentBaseBinding binding;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    ArTextEditFragment textEditFragment;
    CameraViewModel cameraViewModel;
    private boolean autoHideEnabled = false;
    private boolean arSearchVisible = false;
    private float scrollOffset = 0;
    private boolean slideActive = false;
    FadeTextTip tipView;
    FadeTextTip bubbleView;
    private boolean isGiphyShown = false;
    private boolean isReady;
    ArFilterPanelHelper arFilterHelper;
    private ArMaterialGroupFragment arMaterialGroupFragment;
    private BaseArGroupFragment arGroupFragment;
    private MovieEffectFragment movieEffectFragment;
    private ArSearchMaterialFragment arSearchFragment;
    private boolean arSearchSelected = false;
    private TimingHint arBottomHelper;
    private int countdownSeconds = 15;
    private ArHelpPanel arStateHelper;
    private boolean skipNextHide = false;
    private boolean arSearchBackDefault = true;
    private ArHelpListener arHelpListener;
    private ArSearchListener arMaterialListener;
    private ArGroupListener arGroupListener;
    private boolean arSearchShowing = false;
    RelativeLayout animatedLayout;
    private CameraSettingPopup filterPopup;
    private BaseArInAppDialog materialDialog;
    private MakeupFragment makeupFragment;
    private MontageDialog montageDialog;

    /**
     * 根据布局状态设置 GIF 删除按钮的位置及其点击区域（按屏幕宽高比例计算）。
     *
     * @param isInit      为 false 时，按钮边距的更新投递到主线程执行
     * @param layoutState 当前布局状态
     */
    private void updateGifDeleteRect(boolean isInit, int layoutState) {
        int screenHeight = cameraPresenter.getCameraParams().getScreenHeight();
        int screenWidth = cameraPresenter.getCameraParams().getScreenWidth();
        Rect deleteRect = cameraPresenter.getCameraParams().getGifDeleteRect();
        // The rect is created once and handed to the presenter, and later calls mutate that same
        // object through set(). Any code holding the reference sees the new bounds without being
        // handed it again.
        if (deleteRect == null) {
            deleteRect = new Rect();
            cameraPresenter.setGifDeleteRect(deleteRect);
        }
        // Any layout state other than 1, 2 or 3 changes neither the margins nor the rect, so the
        // previous position stays in effect.
        switch (layoutState) {
            case 2:
                // Margins and the hit rect use the same screen fractions, so the button and its
                // touch area stay together. For a 1080x1920 screen in state 2 the rect is (453,
                // 998, 615, 1152). The button gets only a top and left margin, so its size comes
                // from its layout params and may differ from the rect's.
                setViewMargins(isInit, binding.gifDeleteButton, (int) (screenHeight * 0.52), (int) (screenWidth * 0.42));
                deleteRect.set((int) (screenWidth * 0.42), (int) (screenHeight * 0.52),
                        (int) (screenWidth * 0.57), (int) (screenHeight * 0.6));
                break;
            case 1:
                setViewMargins(isInit, binding.gifDeleteButton, (int) (screenHeight * 0.58), (int) (screenWidth * 0.42));
                deleteRect.set((int) (screenWidth * 0.42), (int) (screenHeight * 0.58),
                        (int) (screenWidth * 0.57), (int) (screenHeight * 0.66));
                break;
            case 3:
                setViewMargins(isInit, binding.gifDeleteButton, (int) (screenHeight * 0.8), (int) (screenWidth * 0.42));
                deleteRect.set((int) (screenWidth * 0.42), (int) (screenHeight * 0.8),
                        (int) (screenWidth * 0.57), (int) (screenHeight * 0.88));
                break;
        }
    }

    private void setViewMargins(boolean isInit, View v, int top, int left) {
        // When isInit is false the margin change is posted to the main looper, so it runs after
        // the current message and may follow later layout work. When isInit is true it is applied
        // at once, so the caller must already be on the main thread.
        if (!isInit) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    RatioRelativeLayout.LayoutParams params = (RatioRelativeLayout.LayoutParams) v.getLayoutParams();
                    params.setMargins(left, top, 0, 0);
                    v.setLayoutParams(params);
                }
            });
            return;
        }
        RatioRelativeLayout.LayoutParams params = (RatioRelativeLayout.LayoutParams) v.getLayoutParams();
        params.setMargins(left, top, 0, 0);
        v.setLayoutParams(params);
    }

    @Override
    public void showToast(String text) {
        // The tip is shown with the values 500, 2000 and 300 passed to FadeTextTip.
        tipView.show(text, 500, 2000, 300);
    }

    public void applyFragmentState(boolean phone, FrEntity filterId) {
        cameraPresenter.applyFrEntity(phone, filterId);
    }

    /**
     * 开关Ar搜索面板，第一次调用时懒加载搜索页
     */
    private void updateArSearch(boolean search, String keyword) {
        if (!canShowArSearch()) {
            return;
        }
        // The search fragment is created on first use. It must exist before updateSearch is
        // called, and updateArSearch itself returns before this point when search cannot be shown.
        if (arSearchFragment == null) {
            showArSearchFragment();
        }
        arSearchFragment.updateSearch(search, keyword);
        // Search layout state 9 is the one state that shows the group panel again. Any other state
        // opens search, hides the tips and lets the group list scroll.
        if (cameraPresenter.getCameraParams().getArSearchLayoutState() != 9) {
            setArSearchHeight(1);
            updateLightHint(false);
            showGifCameraTip();
            hideTipIfShown();
            updateArDiyButton();
            com.elrovio.camera.mvp.ar.ViewStubUtils.hide(binding.arTipStub);
            tipView.clear();
            if (arMaterialGroupFragment != null) {
                arMaterialGroupFragment.setScrollEnabled(true);
            }
            arSearchShowing = true;
            arFilterHelper.showFragment(cameraPresenter.getCameraParams().getPictureRatio(), arSearchFragment, getSupportFragmentManager());
            if (arMaterialGroupFragment != null) {
                arMaterialGroupFragment.setPanelShown(false);
            }
        } else {
            if (arMaterialGroupFragment != null) {
                arMaterialGroupFragment.setPanelShown(true);
            }
            binding.searchMask.setVisibility(View.GONE);
            arSearchShowing = false;
            if (arMaterialGroupFragment != null) {
                arMaterialGroupFragment.setScrollEnabled(false);
            }
            arFilterHelper.showGroupFragment(cameraPresenter.getCameraParams().getPictureRatio(), arGroupFragment, cameraPresenter.getFilterParams(), getSupportFragmentManager(), true);
            updateLightHint(true);
        }
        arSearchFragment.setPictureRatio(cameraPresenter.getCameraParams().getPictureRatio());
    }

    @Override
    public void showMontageLoading(String filterName, Bitmap orgMaterial) {
        binding.shotLayout.setVisibility(View.GONE);
        binding.topBar.setVisibility(View.GONE);
        // A dialog already restored under the same tag is reused before a new one is created, so a
        // second copy is not added. Show is skipped after the state is saved, because a fragment
        // transaction at that point would throw.
        if (montageDialog == null) {
            montageDialog = (MontageDialog) getSupportFragmentManager().findFragmentByTag("MONTAGE_LOADING_DIALOG");
        }
        if (montageDialog == null) {
            montageDialog = new MontageDialog();
            montageDialog.setCancelListener(dialog -> showFaceRectArea());
        }
        montageDialog.setImageSource(filterName, orgMaterial);
        if (!montageDialog.isAdded() &&
                !montageDialog.isVisible() &&
                !getSupportFragmentManager().isStateSaved()) {
            montageDialog.show(getSupportFragmentManager(), "MONTAGE_LOADING_DIALOG");
        }
    }

    @Override
    public void applyArMaterial(ArMaterial arMaterial) {
        hideMontageFragments();
        if (arGroupFragment != null) {
            arGroupFragment.selectMaterial(arMaterial.getNumber());
            arGroupFragment.refresh();
        }
    }

    public void onArMaterialChanged(ArMaterial material, int arClickPosi) {
    }

    @Override
    public boolean consumeBack(boolean consume) {
        return false;
    }

    @Override
    public boolean canHandle(boolean consume) {
        return false;
    }

    @Override
    public void setEffectEnabled(boolean consume) {

    }

    @Override
    public void onCameraReady() {

    }

    @Override
    public void onStateChanged() {

    }

    public void onPanelVisibility(boolean visibility) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    private void handleResult(int requestCode, Intent data) {
    }

    public static MontageDressUpViewModel obtainMontageViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(MontageDressUpViewModel.class);
    }

    public void applyBeautyConfig(BeautyDefaultConfigVaule value) {
        if (cameraPresenter != null) {
            cameraPresenter.applyBeautyConfig(value);
        }
    }

    public void applyBitmap(Bitmap bitmap, int mode) {
        if (cameraPresenter != null) {
            cameraPresenter.applyBitmap(bitmap, mode);
        }
    }

    public void clearPendingUpdates() {
    }

    class CameraGestureListener extends GestureHelper.GestureListener {
        /**
         * These positions are computed once, when the listener is constructed. shownY reads the
         * gallery panel height at that moment, so a panel not yet measured gives a height of 0 and
         * the value is not updated if the panel is resized later.
         */
        private float shownY = DeviceUtils.getScreenLongSide(ActivityCamera.this) / 2 - binding.galleryPanel.getHeight() / 2;
        private float hiddenY = DeviceUtils.getScreenLongSide(ActivityCamera.this) + DeviceUtils.dpToPxInt(100.0F);
        private float offscreenY = -DeviceUtils.dpToPxInt(100.0F);
        private ValueAnimator slideAnimator;
        private SlideAnimatorListener slideListener = new SlideAnimatorListener();
        private float dragStartX = 0;
        private float dragStartY = 0;
        private float dragX = 0;
        private float dragY = 0;
        private boolean gestureEnabled = true;
        private float targetY = 0;
        private static final float SWIPE_THRESHOLD = 196F;

        private void showPreviousFilter() {
            if (isCaptureInProgress()) return;
            if (filterPopup != null && filterPopup.isShowing()) filterPopup.dismiss();
            // When the beauty filter panel is open (panel state 3), the fragment steps through its
            // own list. Otherwise the presenter's global filter list is used, and the AR group
            // list is scrolled when the new filter is a special one.
            if (beautyFilterFragment != null && arFilterHelper.getState() == 3) {
                beautyFilterFragment.showPrevious();
            } else {
                Filter filter = cameraPresenter.getPreviousFilter();
                if (filter != null) {
                    reportFilterUsage(filter, filter.getFilterId(), true);
                }
                if (FilterUtils.isSpecialFilter(filter) && arMaterialGroupFragment != null) {
                    arMaterialGroupFragment.scrollToSelected();
                }
            }
        }

        private void showNextMovieFilter() {
            FilterMakeupMapper mapper = cameraPresenter.getFilterMapper();
            // The mapper's callback is set lazily to this activity before it is first used by a
            // fling. In the previous-filter path it is set after findFilterBefore, so only the
            // next lookup can rely on it.
            if (mapper.getCallback() == null) {
                mapper.setCallback(ActivityCamera.this);
            }
            Filter filter = mapper.findFilter(cameraPresenter.getFilterParams().getMovieFilterId());
            if (filter != null) {
                cameraPresenter.selectFilter(filter);
                applyMovieFilter(filter, true);
                if (movieEffectFragment != null) {
                    movieEffectFragment.selectFilter(filter);
                }
            }
        }

        private void showNextFilter() {
            if (isCaptureInProgress()) return;
            if (beautyFilterFragment != null && arFilterHelper.getState() == 3) {
                beautyFilterFragment.showNext();
            } else {
                Filter filter = cameraPresenter.getNextFilter();
                if (filter != null) {
                    reportFilterUsage(filter, filter.getFilterId(), true);
                }
                if (FilterUtils.isSpecialFilter(filter) && arMaterialGroupFragment != null) {
                    arMaterialGroupFragment.scrollToSelected();
                }
            }
        }

        private void showPreviousMovieFilter() {
            FilterMakeupMapper mapper = cameraPresenter.getFilterMapper();
            Filter filter = mapper.findFilterBefore(cameraPresenter.getFilterParams().getMovieFilterId());
            if (mapper.getCallback() == null) {
                mapper.setCallback(ActivityCamera.this);
            }
            if (filter != null) {
                cameraPresenter.selectFilter(filter);
                applyMovieFilter(filter, false);
                if (movieEffectFragment != null) {
                    movieEffectFragment.selectFilter(filter);
                }
            }
        }

        @Override
        public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Returning true consumes the fling even when it is ignored. A fling while loading, or
            // within 300 ms of the last accepted click, does nothing.
            if (cameraViewModel.isLoading() || ClickFilter.isRapidClick(300L)) {
                return true;
            }
            // In panel state 0, once CameraPreferences reports unlocked, horizontal flings never
            // switch filters.
            if (arFilterHelper.getState() == 0 &&
                    CameraPreferences.isUnlocked(ActivityCamera.this)) {
                return true;
            }
            if (ViewStubUtils.isShown(binding.overlayStub)) return true;
            // Camera mode 3 switches movie filters and mode 1 ignores flings. A left-to-right
            // fling picks the next movie filter but the previous normal filter, so the two
            // families move in opposite directions for the same gesture.
            if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                showNextMovieFilter();
            } else if (cameraPresenter.getCameraParams().getCameraMode() != 1) {
                showPreviousFilter();
            }
            return true;
        }

        @Override
        public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (cameraViewModel.isLoading() || ClickFilter.isRapidClick(300L)) {
                return true;
            }
            if (arFilterHelper.getState() == 0 &&
                    CameraPreferences.isUnlocked(ActivityCamera.this)) {
                return true;
            }
            if (ViewStubUtils.isShown(binding.overlayStub)) return true;
            if (filterPopup != null && filterPopup.isShowing()) filterPopup.dismiss();
            if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                showPreviousMovieFilter();
            } else if (cameraPresenter.getCameraParams().getCameraMode() != 1) {
                showNextFilter();
            }
            return true;
        }

        @Override
        public boolean onMinorFingerDown(MotionEvent e) {
            return super.onMinorFingerDown(e);
        }

        /**
         * AR 相关面板展开且正在加载时，滑动收起面板
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolling collapses the panel only while loading and only in panel states 1, 3, 5 or
            // 7. Otherwise the scroll is consumed and nothing else happens.
            if ((arFilterHelper.getState() == 1 || arFilterHelper.getState() == 3 || arFilterHelper.getState() == 5
                    || arFilterHelper.getState() == 7) && cameraViewModel.isLoading()) {
                arFilterHelper.collapse();
            }
            return true;
        }

        @Override
        public void onSingleTap(MotionEvent e1, MotionEvent e2) {
            handleBackPressed();
            runPendingMontage();
            // A tap while the AR search panel is not at height state 2 only hides the search. The
            // height reset and ratio update run after 200 ms, and the rest of the tap handling is
            // skipped.
            if (arSearchFragment != null && cameraPresenter.getCameraParams().getArSearchHeightState() != 2) {
                arSearchFragment.hideSearchPanel();
                mHandler.postDelayed(() -> {
                    setArSearchHeight(2);
                    arSearchFragment.setPictureRatio(cameraPresenter.getCameraParams().getPictureRatio());
                }, 200L);
                return;
            }
            // The cleanup below runs only when collapse() reports that a panel was actually
            // collapsed. In mode 3 the filter edit stub is hidden; otherwise it is shown again,
            // but only if it was inflated and the mode selector is collapsed.
            if (arFilterHelper.collapse()) {
                if (arMaterialGroupFragment != null) {
                    arMaterialGroupFragment.setScrollEnabled(false);
                }
                arSearchShowing = false;
                binding.searchMask.setVisibility(View.GONE);
                if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                    ViewStubUtils.hide(binding.filterEditStub);
                } else if (!binding.modeSelector.isExpanded()) {
                    ViewStubUtils.showIfInflated(binding.filterEditStub);
                }
                updateLightHint(true);
                updateArDiyButton();
            }
            if (!CameraPreferences.isUnlocked(ActivityCamera.this) && !cameraViewModel.isLoading()) {
                binding.guideView.hide();
            }
            updateMontageButtonVisibility();
        }

        @Override
        public boolean onMajorScroll(MotionEvent start, MotionEvent current, float eventX, float eventY) {
            return false;
        }

        @Override
        public boolean onMajorFingerUp(MotionEvent event) {
            return false;
        }

        class SlideAnimatorListener implements Animator.AnimatorListener {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.galleryMask.setVisibility(View.GONE);
                binding.galleryBackground.setVisibility(View.GONE);
                binding.galleryPanel.setY(hiddenY);
                //向上拉开相册
                if (arSearchVisible && (cameraPresenter.getCameraParams().getCameraMode() != 2)) {
                    AnalyticsAgent.logEvent("selfie_up_gallery");
                    reportAlbumEntry(4);
                }
                slideActive = false;
                scrollOffset = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }
    }

    class MovieFilterListener implements MovieEffectFragment.MovieEffectListener {
        @Override
        public void onEffectSelected(Filter filter) {
            if (filter == null) {
                return;
            }

            FilterParamsModel model = cameraPresenter.getFilterParams();
            int filterId = filter.getFilterId();
            int oldFilter = model.getMovieFilterId();
            int filterGroup = filter.getGroupNumber();
            int oldGroup = model.getFilterGroupNumber();
            // A filter is re-applied when the previous click was on AR even if it is the same
            // filter. Otherwise it is applied only when the filter id or its group changes.
            if (model.isLastClickAr() || oldFilter != filterId || filterGroup != oldGroup) {
                cameraPresenter.selectFilter(filter);
                applyMovieFilter(filter, true);
            }
        }

        @Override
        public void onEffectCleared() {

        }
    }

    class ResetArStateTask implements Runnable {
        @Override
        public void run() {
            resetArState(true);
        }
    }

    class HideAnimationRunnable implements Runnable {

        @Override
        public void run() {
            // skipNextHide cancels exactly one pending hide and then clears itself, so the next
            // run animates normally.
            if (skipNextHide) {
                skipNextHide = false;
                return;
            }
            animatedLayout.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .alpha(0f)
                    .setListener(new ResetViewAnimListener(this))
                    .setDuration(200L)
                    .start();
        }
    }

    private class ArHelpListener implements TouchEventListener {
        private static final int STATE_1 = 1;
        private static final int STATE_2 = 2;
        private static final int STATE_3 = 3;
        private static final int RULE_1 = 1;
        private static final int RULE_2 = 2;
        private static final int RULE_3 = 3;
        private static final int RULE_4 = 4;
        private static final int RULE_5 = 5;
        private static final int RULE_6 = 6;
        private static final int RULE_7 = 7;
        private static final int RULE_8 = 8;
        private static final int RULE_9 = 9;
        private static final int RULE_0 = 0;
        private ArMaterial material;

        @Override
        public void onTouchEvent(MotionEvent event) {
            postHelpRule(RULE_2);
        }

        private void postHelpRule(int action) {
            if (getMaterial() == null) return;
            // The help is hidden only when the action matches the rule of the current material,
            // and does nothing while no material is set. The hide is posted to the main thread
            // because touch events may arrive outside it.
            if (action == getMaterial().getArHelpRule()) {
                mHandler.post(() -> arStateHelper.hideHelp(2));
            }
        }

        @Override
        public void onSelected(int state) {
            // STATE_3 is matched by the first branch, so it always posts rule 4. The STATE_3 test
            // in the else-if never applies.
            if (state == STATE_1 || state == STATE_3) {
                postHelpRule(RULE_4);
            } else if (state == STATE_2 || state == STATE_3) {
                postHelpRule(RULE_3);
            }
        }

        @Override
        public void onScrollChanged(int scrollX) {
            // Scroll positions 0 to 9 map to help rules 5 to 14, one rule above each position plus
            // five. Any other position posts nothing.
            switch (scrollX) {
                case RULE_0:
                    postHelpRule(RULE_5);
                    break;
                case RULE_1:
                    postHelpRule(RULE_6);
                    break;
                case RULE_2:
                    postHelpRule(RULE_7);
                    break;
                case RULE_3:
                    postHelpRule(RULE_8);
                    break;
                case RULE_4:
                    postHelpRule(RULE_9);
                    break;
                case RULE_5:
                    postHelpRule(10);
                    break;
                case RULE_6:
                    postHelpRule(11);
                    break;
                case RULE_7:
                    postHelpRule(12);
                    break;
                case RULE_8:
                    postHelpRule(13);
                    break;
                case RULE_9:
                    postHelpRule(14);
                    break;
            }
        }

        public ArMaterial getMaterial() {
            return material;
        }

        public void setMaterial(ArMaterial material) {
            this.material = material;
        }
    }

    private class ArSearchListener implements ArPanelListener {

        @Override
        public void onReset() {
            resetArState(true);
        }

        @Override
        public void onClose() {
            updateArSearch(false, "");
        }

        @Override
        public void refresh() {

        }

        @Override
        public int getCurrentTab() {
            return cameraPresenter.getCameraParams().getArSearchHeightState();
        }

        @Override
        public void clear() {
            // This only clears the flag that makes search go back to its default state.
            arSearchBackDefault = false;
        }

        @Override
        public void selectTab(int state) {
            setArSearchHeight(state);
            arSearchFragment.setPictureRatio(cameraPresenter.getCameraParams().getPictureRatio());
        }

        @Override
        public void onHidden() {
            if (arMaterialGroupFragment != null) {
                arMaterialGroupFragment.setTab(3);
                arMaterialGroupFragment.selectMaterial(cameraPresenter.getFilterParams().getArMaterialId());
                arMaterialGroupFragment.refresh();
            }
        }
    }

    /**
     * 监听Ar搜索事件
     */
    class GiphySearchListener implements ArMaterialActionListener {
        private GiphySearchListener() {
        }

        @Override
        public void onMediaSelected(Media media) {
            // The GIF load runs on TaskRunner, and progress 1 is reported right away so the light
            // hint and Giphy state update before the load finishes. The hot-click event is
            // reported only while the hot list is visible.
            TaskRunner.execute(new GiphyGifTask(this, "ArGiphyLoader", media));
            onProgress(1);
            reportGiphySearch("gif_search", "giphy_search", media.getId());
            if (giphyHotClick) {
                reportGiphyHotClick("giphy_hotclick", media.getId());
            }
        }

        @Override
        public void onProgress(int progress) {
            updateLightHint(progress == 1);
            toggleArGiphy(progress, false, null);
        }

        @Override
        public void onPositionChanged(int progress) {
            binding.searchMask.setVisibility(View.VISIBLE);
            toggleArGiphy(progress, false, null);
        }

        @Override
        public void onKeywordSelected(String keyWord) {
            cameraPresenter.getCameraParams().setArGiphySearchKey(keyWord);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            giphyHotClick = visible;
        }
    }

    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // A fromUser change within 3 of 50 snaps to exactly 50, so values 47 to 53 all
                // become 50 and the bar thumb is moved to match. Setting the progress here calls
                // this listener again with fromUser false, which the fromUser check skips, so the
                // brightness is set only once per user change.
                if (Math.abs(progress - 50) <= 3) {
                    progress = 50;
                    binding.brightnessSeekBar.setProgress(progress);
                }
                cameraPresenter.setBrightness(progress);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            AnalyticsAgent.logKeyValueEvent("selfie_brightness_clk", "亮度滑竿值", seekBar.getProgress() + "");
        }
    }
}

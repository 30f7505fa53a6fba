package com.elrovio.camera;

import android.app.Application;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.ardata.ArGroupLoadTask;
import com.elrovio.camera.ardata.ArMaterialLoadTask;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.filter.FilterSelector;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.montage.MontageRequester;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraGlobals;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.wheel.WheelOffsetController;
import com.elrovio.camera.mvp.helper.ArBottomHelper;
import com.elrovio.camera.mvp.helper.ArMaterialHelper;
import com.elrovio.camera.mvp.ar.FilterInfoPanel;
import com.elrovio.camera.mvp.helper.GiphyStateHelper;
import com.elrovio.camera.mvp.helper.PressTip;
import com.elrovio.camera.mvp.ar.ViewStubUtils;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.elrovio.camera.mvp.gesture.FilterContract;
import com.elrovio.camera.param.ArDiyParamStore;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.comic.widget.LoadingDialog;
import com.drarerix.came.materialmanager.ArMaterialManager;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.download.DiyDownloadManager;
import com.drarerix.came.materialmanager.download.DownloadEvent;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.common.MathUtils;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArGiphyMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArSearchMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.BaseArGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BaseFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFaceFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterViewModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.MovieEffectFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArDiyUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

import app.config.prefs.ArPrefs;
import app.config.prefs.GuidePrefs;
import app.config.prefs.NetworkPrefs;
import app.beauty.pref.SubscribePrefs;
import app.config.prefs.WebUriHandler;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityCamera extends BaseActivityCamera implements FilterContract.IView, View.OnLayoutChangeListener,
        View.OnClickListener, DownloadListener {

    private static final int[] flashLabels = {R.string.if_flash_close, R.string.if_flash_open};

    //------ui------

    CameraFragmentBaseBinding binding;
    private BaseArGroupFragment arGroupFragment;
    private MovieEffectFragment movieEffectFragment;
    private ArGiphyMaterialFragment giphyMaterialFragment;
    private ArSearchMaterialFragment arSearchFragment;
    private BeautyFaceFragment beautyFaceFragment;
    private MakeupFragment makeupFragment;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private ArMaterialGroupFragment arMaterialGroupFragment;
    LoadingDialog comicWidget;

    WheelOffsetController wheelOffsetController;
    ArMaterialHelper arMaterialHelper;
    private ArBottomHelper arBottomHelper;
    private FilterInfoPanel filterEffectController;
    PressTip hintView;
    PressTip bubbleView;
    private GiphyStateHelper giphyStateHelper;
    private CameraDelegate cameraDelegate;
    ArMaterialManager materialManager;
    CameraPresenter cameraPresenter;

    //-------- viewmodel ------
    private MontageDressUpViewModel dressUpViewModel;
    CameraViewModel cameraViewModel;
    private BeautyFilterViewModel beautyFilterViewModel;

    Handler mHandler = new Handler(Looper.getMainLooper());
    //------data--------
    private String currentSource;
    ArMaterial selectedArMaterial;
    private boolean hasPendingAction;

    private boolean webEntityPending = false;
    private boolean isDiyMode = false;
    private boolean arPanelPending = false;

    class HideTipRunnable implements Runnable {
        @Override
        public void run() {
            // A pending skip request cancels exactly one hide and is reset, so the next run hides
            // the tip.
            if (ActivityCamera.this.skipHideTip) {
                ActivityCamera.this.skipHideTip = false;
                return;
            }
            ActivityCamera.this.tipView.animate().scaleX(0.0F).scaleY(0.0F).alpha(0.0F)
                    .setListener(new ResetViewAnimListener(this))
                    .setDuration(200L).start();
        }
    }

    public void applyArDiyMaterial(ArDiyMaterial material) {
        // Camera modes 1 and 3 ignore DIY materials; only mode 2 is counted as video for the click
        // log.
        if (cameraPresenter.getCameraParams().getCameraMode() != 3
                && cameraPresenter.getCameraParams().getCameraMode() != 1) {
            arGroupFragment.selectTab(material.getGroupNumber());
            arGroupFragment.selectMaterial((int) material.getId());
            boolean isVideo = cameraPresenter.getCameraParams().getCameraMode() == 2;
            ArDiyUtils.saveLastUsed(this, material.getGroupNumber(), material);
            logDiyClick(material, isVideo ? "ardiy_validclick_video" : "ardiy_validclick");
            // Stores the material id per part before the presenter applies it, so the DIY
            // parameter store matches what is rendered.
            ArDiyParamStore.getInstance().setPartMaterial(material.getPart(), (int) material.getId());
            binding.diyHintView.setVisibility(View.GONE);
            ViewStubUtils.hide(binding.arTextStub);
            ViewStubUtils.hide(binding.arLocationStub);
            cameraPresenter.hideArText();
            cameraPresenter.hideArLocation();
            // Clears the regular AR material from the dress-up model, because a DIY material
            // replaces it.
            dressUpViewModel.setArMaterial((ArMaterial) null);
            cameraPresenter.applyArDiyMaterial(material);
            refreshArDiyState();
            // With closeWhenEmpty false this toggles the AR panel, so it closes when it is open
            // (panel state 1) after a DIY pick.
            toggleArMaterialFragment(1, false);
            updateArDiyEntry();
        }
    }

    @Override
    public void onFlagChanged(boolean flag) {
        if (cameraViewModel != null) {
            cameraViewModel.getFlagData().postValue(flag);
        }
    }

    private void protocolSelectFilter(@NonNull FilterGroup filterGroup, int index) {
        Debug.b("cam log", "protocolSelectFilter-----");
        // Fewer than two filters is treated as nothing to select; getFilterList is checked but the
        // fallback below reads getFilterlists.
        if (isFinishing() || filterGroup.getFilterList() == null || filterGroup.getFilterList().size() < 2) {
            return;
        }
        Filter defaultSelect = FilterSelector.selectFilter(filterGroup, index);
        // Falls back to the first filter of the group when the selector returns nothing; the
        // second null check covers an empty or null first entry.
        if (defaultSelect == null) {
            defaultSelect = (Filter) filterGroup.getFilterlists().get(0);
        }
        if (defaultSelect == null) {
            return;
        }
        cameraPresenter.setFilter(defaultSelect);
        applyFilterSelection(defaultSelect, true);
        updateFilterTip(null);
        // When the filter panel is visible, it selects the filter and switches to tab 1; otherwise
        // the AR material panel is switched to tab 1.
        if(beautyFilterFragment.isAdded() && !beautyFilterFragment.isHidden()) {
            beautyFilterViewModel.selectFilter(defaultSelect, true);
            beautyFilterFragment.selectTab(1, false);
        } else {
            switchArMaterialTab(1, true);
        }
        if (cameraPresenter.getCameraParams().getCameraMode() == 0) {
            Map<String, String> map = new HashMap<>(4);
            map.put("特效ID", String.valueOf(defaultSelect.getFilterId()));
            if(AbTestHelper.isRecommendEnabled(this)) {
                if (defaultSelect.getRecommendType() == 1) {
                    map.put("是否用推荐滤镜", "使用个人推荐滤镜");
                } else if (defaultSelect.getRecommendType() == 2) {
                    map.put("是否用推荐滤镜", "使用地区推荐滤镜");
                } else {
                    map.put("是否用推荐滤镜", "否");
                }
            }
            map.put("type", "点击");
            map.put("滤镜列表是否展开", isSpecialMode() ? "是" : "否");

        }
    }

    /**
     * A null material only closes the panel. Unsupported versions show a dialog, downloaded ones
     * apply at once, and others start a download whose result arrives in onDownloadEvent.
     */
    private void selectArDiyMaterial(ArDiyMaterial material) {
        if (material == null) {
            toggleArMaterialFragment(1, false);
            updateArDiyEntry();
            return;
        }
        if (ArDiyUtils.isVersionUnsupported(material)) {
            DialogUtils.showUnsupportedDialog(this);
            return;
        }
        if (ArDiyUtils.isDownloaded(material)) {
            applyArDiyMaterial(material);
        } else {
            // The loading dialog is created once and reused. Its cancel callback captures the
            // material from the first call, so later cancels target that first material.
            if (comicWidget == null) {
                comicWidget = new LoadingDialog(this, R.style.updateDialog);
                comicWidget.setMessage(getString(R.string.dialog_down_mode));
                comicWidget.setOnCancelDownload(di -> DiyDownloadManager.getInstance(this).cancel(material));
            }
            comicWidget.show();
            DiyDownloadManager.getInstance(this).download(this, material, true);
        }
    }

    @Override
    public void setPendingAction(boolean pending) {
        this.hasPendingAction = pending;
    }

    /**
     * A value of -1 hides the toggle and unchecks it. The makeup slider is only raised when the
     * beauty toggle is not checked, so the beauty slider keeps priority when both are visible.
     */
    private void updateFlashToggles(int openFlash, int closeFlash) {
        if (closeFlash == -1) {
            binding.beautyLevelToggle.setVisibility(View.GONE);
            binding.beautyLevelToggle.setChecked(false);
        } else {
            binding.beautyLevelToggle.setVisibility(View.VISIBLE);
            updateLevelSlider(false, false);
        }

        if (openFlash == -1) {
            binding.makeupLevelToggle.setVisibility(View.GONE);
            binding.makeupLevelToggle.setChecked(false);
        } else {
            binding.makeupLevelToggle.setVisibility(View.VISIBLE);
            if (!binding.beautyLevelToggle.isChecked()) {
                updateLevelSlider(true, false);
            }
        }
    }

    private void reportArMaterialClick(ArMaterial material) {
        if (material == null) {
            return;
        }
        // Mode 2 logs a video AR select. Otherwise the panel's selected index is reported, except
        // for default material 500016, which always reports index 1.
        if (cameraPresenter.getCameraParams().getCameraMode() == 2) {
            ArAnalyAgent.logVideoArSelect(material.getNumber(), "Hot_0", material.getGroupNumber());
        } else {
            int downIndex = 1;
            if (arMaterialGroupFragment != null) {
                int selectedIndex = arMaterialGroupFragment.getSelectedIndex();
                if (material.getNumber() != 500016) {
                    downIndex = selectedIndex;
                }
            }
            ArAnalyAgent.logArSelect(material.getNumber(), downIndex, "Hot_0", currentSource);
        }
    }


    private void prepareArMaterial(@NonNull ArMaterial material) {
        if (isFinishing()) {
            return;
        }
        arGroupFragment.selectMaterial(material.getNumber());
        // Marks the material as seen before it is applied.
        material.setIsHideRed(1);
        if (material.getEnableText() == 1) {
            ViewStubUtils.show(binding.arTextStub);
            binding.arTextStub.getRoot().setOnClickListener(this);
        } else {
            ViewStubUtils.hide(binding.arTextStub);
            cameraPresenter.hideArText();
        }
        // A locations value of 0 means no position choice, so the location stub and presenter
        // overlay are hidden; any other value shows the tip.
        if (material.getLocations() == 0) {
            ViewStubUtils.hide(binding.arLocationStub);
            cameraPresenter.hideArLocation();
        } else {
            showArLocationTip(material.getLocations());
        }

        materialManager.markUsed(material);
        boolean isDefaultMaterial = material.getNumber() == 500016;
        dressUpViewModel.setArMaterial(material);
        selectedArMaterial = material;
        // The default material 500016 is applied with 1, any other material with -1.
        cameraPresenter.applyArMaterial(material, isDefaultMaterial ? 1 : -1);
        showArTip(material);

        ViewStubUtils.hide(binding.arHintStub);
        ViewStubUtils.hide(binding.arGuideStub);
        if (filterEffectController != null) {
            filterEffectController.dismiss();
        }
    }

    @Override
    public void onPanelTabSelected(int type) {
        if(beautyFilterFragment.isAdded() && !beautyFilterFragment.isHidden()
                && cameraPresenter.getCameraParams().getCurrentSelectEffect() != 2) {
        }
    }

    private boolean arSearchDefaultLayout = true;

    public void handleWebEntity(WebEntity entity) {
        if (entity == null) {
            webEntityPending = false;
            return;
        }
        // Panel state 2 with a finished transition means the AR panel is closed, so the bottom
        // controls are shown again before the movie filter is applied.
        if(arMaterialHelper.getPanelState() == 2
                && arMaterialHelper.isStateFinished()) {
            setBottomControlsVisible(true);
        }
        arSearchDefaultLayout = false;
        FilterMakeupMapper mapper = cameraPresenter.getMakeupMapper();
        // With no filters loaded yet, a toast is shown and a reload starts only when the network
        // is up. The entity is then dropped rather than retried.
        if (mapper.getFilters() == null) {
            ToastUtils.showShort(this, R.string.does_unzip);
            if(NetworkPrefs.isNetworkAvailable(this)) {
                cameraPresenter.getMakeupMapper().loadFilters(this);
                movieEffectFragment.setFilters(mapper.getFilters());
            }
            webEntityPending = false;
            return;
        }
        // The filter and facula ids come from strings in the web entity; an id that does not match
        // a loaded filter ends handling.
        int filterId = MathUtils.parseInt(entity.getFilter());
        int faculaId = MathUtils.parseInt(entity.getFacula());
        Filter filter = mapper.getFilter(filterId);
        if (filter == null) {
            webEntityPending = false;
            return;
        }
        filter.setFaculaId(faculaId);
        cameraPresenter.applyMovieFilter(filter);
        if(movieEffectFragment.isAdded() && !movieEffectFragment.isHidden()) {
            movieEffectFragment.selectFilter(filter);
        } else {
            showMovieEffectFragment();
        }
    }

    private void setupArEntry(int index, boolean showDelayedTips) {
        boolean arGroupFragmentShown = ArPrefs.isDiyEntryEnabled(ActivityCamera.this);
        boolean diyGuideShown;
        // Auto-selects a default AR only once: the flag is cleared at the end of this branch, and
        // DIY mode or an AR protocol entry skips it entirely.
        if (!isDiyMode && WebUriHandler.needAutoSelectAr(this) && !cameraPresenter.getCameraParams().isArProtocol()) {
            long arId = WebUriHandler.getDefaultArId(this);
            ArMaterial arMaterial;
            // An id of 0 means no specific default was configured, so material 500016 is used; an
            // id that is not found or not downloaded falls back the same way.
            if (arId == 0) {
                arMaterial = ArMaterialManager.from(this).getMaterial(500016);
            } else {
                arMaterial = ArMaterialManager.getInstance().getMaterial((int) arId);
                // 找不到或未下载时回退到默认素材
                if (arMaterial == null || arMaterial.getIsDownload() != 1) {
                    arMaterial = ArMaterialManager.from(this).getMaterial(500016);
                }
            }
            if (arMaterial != null) {
                prepareArMaterial(arMaterial);
                reportArMaterialClick(arMaterial);
                arGroupFragment.selectTab(index);
            }
            if (WebUriHandler.needShowDiyGuide(this)) {
                mHandler.postDelayed(() -> {
                    ViewStubUtils.show(binding.diyGuideStub);
                    WebUriHandler.setNeedShowDiyGuide(this, false);
                    mHandler.postDelayed(this::updateArDiyButton, 3 * 1000L);
                }, 300L);
                diyGuideShown = true;
                // Showing the DIY guide suppresses the DIY switch, because arGroupFragmentShown
                // feeds the visibility check below.
                arGroupFragmentShown = false;
            } else {
                diyGuideShown = false;
            }
            // arMaterial may still be null here if even 500016 was not found; the level toggles
            // are refreshed only when hasBeautyLevels accepts it.
            if(ArMaterialManager.getInstance().hasBeautyLevels(arMaterial)) {
                wheelOffsetController.resetOffset();
                // The make level drives the makeup toggle and the beauty level the beauty toggle;
                // -1 in either hides that toggle.
                updateFlashToggles(arMaterial.getMakeLevel(), arMaterial.getBeautyLevel());
            }
            WebUriHandler.setNeedAutoSelectAr(this, false);
        } else if (showDelayedTips) {
            arGroupFragment.selectTab(index);
            diyGuideShown = false;
        } else if (WebUriHandler.needShowDiyGuide(this)) {
            mHandler.postDelayed(() -> {
                ViewStubUtils.show(binding.diyGuideStub);
                WebUriHandler.setNeedShowDiyGuide(this, false);
                mHandler.postDelayed(this::updateArDiyButton, 3 * 1000L);
            }, 300L);
            diyGuideShown = true;
            arGroupFragmentShown = false;
        } else {
            diyGuideShown = false;
        }
        // Runs only when neither branch above has already queued the DIY guide, so the guide stub
        // is not shown twice in one pass.
        if (GuidePrefs.isDiyGuideEnabled(this) && !WebUriHandler.isDiyTipShown(this) && !diyGuideShown) {
            mHandler.postDelayed(() -> {
                // Clears every pending callback on the main handler, including delayed
                // updateArDiyButton posts queued by an earlier guide, so this tip is not
                // overridden by them.
                mHandler.removeCallbacksAndMessages(null);
                ViewStubUtils.show(binding.diyGuideStub);
                setupArTipLayout();
                WebUriHandler.setDiyTipShown(this, true);
                mHandler.postDelayed(this::updateArDiyButton, 3 * 1000L);
            }, 300L);
        }
        // Reads the AR material from the filter params after any auto-selection above has run, so
        // a montage material selected there already hides the DIY switch.
        ArMaterial arMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
        boolean montageAr = arMaterial != null && arMaterial.isMontageAr();
        binding.diySwitch.setVisibility(AbTestHelper.isInTestGroup(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode()) ||
                !arGroupFragmentShown || montageAr ? View.GONE : View.VISIBLE);

        if(binding.diySwitch.getBackground() == null) {
            binding.diySwitch.setBackgroundResource(R.drawable.ar_diy_switch_selector);
        }

        showArCountHint();
    }

    public void showArMaterial(ArMaterial arMaterial, int tab) {
        selectArMaterial(arMaterial, tab);
        reportArMaterialClick(arMaterial);
    }

    /**
     * AR mode 1 resets state directly. Other modes close the panel, and when group data is absent
     * and clearing is requested, reload groups and materials unless both are already marked
     * loaded.
     */
    private void exitArMode(boolean needClearSelectedArData, boolean isLast) {
        if (cameraPresenter.getCameraParams().getCurrentArMode() == 1) {
            resetArState(false, "");
        } else {
            toggleArMaterialFragment(1, false);
            Application context = getApplication();
            if (cameraPresenter.getCameraParams().isLastIsGiphy() && giphyStateHelper.isGiphyShown()) {
                giphyStateHelper.setGiphyShown(false);
            }
            if (materialManager.getGroups() == null && needClearSelectedArData) {
                if (!ArPrefs.isGroupDataLoaded(this) || !ArPrefs.isMaterialDataLoaded(this)) {
                    materialManager.loadFromDb(context);
                    new ArGroupLoadTask(context).start();
                    new ArMaterialLoadTask(context).start();
                }
            }
        }
        // isLast clears the fragment selection in both branches.
        if (isLast) {
            arGroupFragment.clearSelection();
        }
    }

    private void applyFilterSelection(Filter filter, boolean changeCategory) {
        if (filter != null) {
            applyFilter(filter, null, changeCategory);
            refreshPicturePanel();
        }
    }

    /**
     * Reuses a fragment restored by the fragment manager under its tag before creating a new one,
     * so no duplicate is added after recreation. Mode 2 gives the beauty face fragment; any other
     * mode gives makeup.
     */
    private Fragment getPanelFragment(int mode, boolean performHide) {
        BaseFragment fragment;

        if (performHide) {
            hideBeautyAndMakeupFragments();
        }
        if (mode == 2) {
            if (beautyFaceFragment == null) {
                beautyFaceFragment = (BeautyFaceFragment) getSupportFragmentManager().findFragmentByTag(BeautyFaceFragment.FRAGMENT_TAG);
                if (beautyFaceFragment == null) {
                    beautyFaceFragment = BeautyFaceFragment.newInstance(true);
                }
            }
            fragment = beautyFaceFragment;
        } else {
            if (makeupFragment == null) {
                makeupFragment = (MakeupFragment) getSupportFragmentManager().findFragmentByTag("MakeupFragment");
                if (makeupFragment == null) {
                    makeupFragment = new MakeupFragment();
                }
            }
            fragment = makeupFragment;
        }
        return fragment;
    }

    /**
     * Panel state 1 means open, so this call closes the panel; any other state opens it. It
     * returns early when the layout has no AR material block.
     */
    private void toggleArMaterialFragment(int index, boolean closeWhenEmpty) {
        Debug.h("cam", "ActivityCamera showOrHideArMaterialFragment start");
        if (!hasArMaterialBlock()) {
            return;
        }
        if (arGroupFragment == null) {
            createArGroupFragment();
        }
        // Index 6 with closeWhenEmpty marks the entry source as a protocol jump for the group
        // fragment.
        if(closeWhenEmpty && index == 6) {
            arGroupFragment.setEnterSource("协议跳转");
        }
        CameraParamsModel cameraParams = cameraPresenter.getCameraParams();
        FilterParamsModel filterParams = cameraPresenter.getFilterParams();

        if (arMaterialHelper.getPanelState() != 1) {
            if (cameraPresenter.getCameraParams().isLastIsGiphy()) {
                arMaterialHelper.showGiphyPanel(cameraParams.getPictureRatio(),
                        giphyMaterialFragment, getSupportFragmentManager(), false, null);
                cameraPresenter.getCameraParams().setShowArGiphyDialog(true);
            } else {
                arMaterialHelper.showArPanel(cameraParams.getPictureRatio(),
                        filterParams, arGroupFragment, getSupportFragmentManager());
                hideTipIfShown();
                if (!cameraPresenter.getCameraParams().isShowArGiphy()) {
                    setupArEntry(index, closeWhenEmpty);
                }
            }
            // The top bar shows only when not capturing, and either no Giphy panel is involved or
            // display state is 1.
            binding.arTopBar.setVisibility(!cameraViewModel.isCapturing()
                    && (!cameraPresenter.getCameraParams().isShowArGiphy()
                    && !cameraPresenter.getCameraParams().isLastIsGiphy()
                    || getDisplayState() == 1) ? View.VISIBLE : View.GONE);
            cameraPresenter.setArPanelShown(true);
            ViewStubUtils.hide(binding.modeSwitchStub);
            setBottomControlsVisible(false);
        } else {
            cameraPresenter.setArPanelShown(false);
            arMaterialHelper.hideArPanel(cameraParams.getPictureRatio(), getSupportFragmentManager());
            // Closing the panel runs any montage that was deferred while it was open.
            runPendingMontage();
            ViewStubUtils.restore(binding.modeSwitchStub);
            setBottomControlsVisible(true);
        }
        if (!SubscribePrefs.isSubscribed()) {
            getString(com.google.android.material.R.style.Base_Widget_MaterialComponents_TextInputLayout);
        }
        if (0 == 0) {
            getString(R.string.mopub_reward_video_id);
        }

        Debug.h("cam", "ActivityCamera showOrHideArMaterialFragment end");
    }

    @Override
    public void onFilterPositionChanged(int panelMode, int position) {
        if(beautyFilterFragment.isAdded() && !beautyFilterFragment.isHidden()
                && !cameraPresenter.getFilterParams().isLastClickAr()) {
            beautyFilterViewModel.scrollToPosition(position, 0, false);
        }
    }

    /**
     * Only AR DIY download events are handled. State 0 applies the material, 1 shows a failure
     * dialog, 2 updates progress, and 3 just dismisses. States 0, 1 and 3 assume the loading
     * dialog was created by selectArDiyMaterial.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent.State event) {
        if (!event.isArDiy()) {
            return;
        }
        ArDiyMaterial material = (ArDiyMaterial) event.getMaterial();
        switch (event.getState()) {
            case 0:
                comicWidget.dismiss();
                applyArDiyMaterial(material);
                break;
            case 1:
                DialogUtils.showDownloadFailedDialog(this);
                comicWidget.dismiss();
                break;
            case 2:
                comicWidget.setProgress(material.getTotalProgress());
                break;
            case 3:
                comicWidget.dismiss();
                break;
            default:
                break;
        }
    }

    private void reportGifClick(String tab, String name) {
        Map<String, String> map = new HashMap<>(4);
        map.put("gif_id", name);
        map.put("来源", cameraPresenter.getCameraParams().isGiphyProtocol() ? "deeplink" : "正常进入");
    }

    @Override
    public void onPanelDismissed(int tab) {
        binding.panelIndicator.reset();
    }

    public void selectArMaterial(ArMaterial m, int tab) {
        // Camera modes 1 and 3 never accept an AR selection.
        if (m == null || cameraPresenter.getCameraParams().getCameraMode() == 3) {
            return;
        }
        if(cameraPresenter.getCameraParams().getCameraMode() == 1) {
            return;
        }
        if (!materialManager.isInitialized()) {
            materialManager.initialize(this);
        }
        arGroupFragment.selectTab(tab);
        arGroupFragment.selectMaterial(m.getNumber());
        // A travel AR is marked used in memory and in prefs before it is applied, so the first-use
        // state is saved only once.
        if (ArExpiryTable.isTravelAr(m) && !m.isTravelArUsed()) {
            m.setTravelArUsed(true);
            ArPrefs.setTravelArUsed(this, m.getId().longValue(), true);
        }
        prepareArMaterial(m);
        if (WebUriHandler.needAutoSelectAr(this)) {
            WebUriHandler.setNeedAutoSelectAr(this, false);
        }
        getDiyListener().onArMaterialSelected(m);
        // Locations 1 moves the AR up; any other non-zero value moves it down. The flag passed to
        // setArLocation mirrors this choice.
        if (m.getLocations() != 0) {
            boolean upLocation = m.getLocations() == 1;
            if (upLocation) {
                cameraPresenter.moveArUp();
            } else {
                cameraPresenter.moveArDown();
            }
            cameraPresenter.setArLocation(upLocation, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMontageResult(MontageRequester.MontageEvent event) {
        // The request is finished before the isFinishing check, so a closing activity does not
        // leave it pending; it is finished again on success.
        cameraPresenter.finishMontageRequest();
        if (isFinishing()) {
            return;
        }
        hideLoadingIndicator();
        dismissLoading();
        binding.montageProgressView.stop();
        int result = event.getResult();
        // Result 2 is an upload failure worded by source (0 means taken photo), 1 is a network
        // error, and any non-zero result closes the dialog without applying a material.
        if (result == 2) {
            if (event.getSource() == 0) {
                ToastUtils.show(this, getString(R.string.montage_upload_take_failed_tip));
            } else {
                ToastUtils.show(this, getString(R.string.montage_upload_photo_failed_tip));
            }
        } else if (result == 1) {
            ToastUtils.show(this, getString(R.string.montage_internet_error));
        }
        if (result != 0) {
            dismissMontageDialog();
            return;
        }
        CameraGlobals.montageRequesting = false;
        cameraPresenter.finishMontageRequest();
        ArMaterial material = event.getMaterial();
        dressUpViewModel.setArMaterial(material);
        cameraPresenter.setMontageMaterial(material);
        exitArMode(false, false);
        getArGroupListener().onMaterialSelected(false, material, 0);
        cameraPresenter.setMontageEditMode(false);
        restoreAfterMontage();
        materialManager.addMontageMaterial(material);
        List<ArMaterial> originList = ArMaterialManager.getInstance().getMontageMaterials();
        Map<String, String> map = new HashMap<>(8);
        map.put("来源", event.getSource() == 0 ? "拍照" : "导图");
        // The created count excludes one entry. For example, a list of 4 montage materials reports
        // 3, and a null list reports 0.
        map.put("创建个数", new StringBuilder().append("").append(originList != null ? originList.size() - 1 : 0).toString());
        map.put("创建时间", "" + event.getCostTime());
        map.put("性别", event.isMale() ? "男" : "女");
        WebUriHandler.putBoolean("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_animeme", false);

    }

    public static CameraViewModel obtainCameraViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(CameraViewModel.class);
    }

    @Override
    public void updateGiphyDeleteState(boolean hover, boolean ready) {
        binding.giphyDeleteView.setImageDrawable(hover && ready
                ? com.renvozo.library.h.a.b_2.e(R.drawable.ar_giphy_delete_press_icon)
                : com.renvozo.library.h.a.b_2.e(R.drawable.ar_giphy_delete_icon));

        // Visibility changes only when the hover state differs from what is shown, so repeated
        // drag updates do not toggle the bars again.
        if (hover && binding.giphyDeleteView.getVisibility() != View.VISIBLE) {
            binding.giphyDeleteView.setVisibility(View.VISIBLE);
            binding.bottomBar.setVisibility(View.GONE);
            binding.filterBarBinding.getRoot().setVisibility(View.GONE);
            setBottomControlsVisible(false);
        } else if (!hover && binding.giphyDeleteView.getVisibility() != View.GONE) {
            binding.giphyDeleteView.setVisibility(View.GONE);
            binding.bottomBar.setVisibility(View.VISIBLE);
            // The filter bar is restored only when the presenter has not hidden it.
            binding.filterBarBinding.getRoot().setVisibility(cameraPresenter.filterBarHidden ? View.GONE : View.VISIBLE);
            setBottomControlsVisible(true);
        }
    }
}

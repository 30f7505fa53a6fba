package com.elrovio.camera;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.dialog.BaseArInAppDialog;
import com.elrovio.camera.dialog.MaterialDialogFactory;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.bean.MontageSessionManager;
import com.elrovio.camera.movingaverage.NewMovingAverageFragment;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.ar.ArFilterTabHelper;
import com.elrovio.camera.mvp.ar.ArHelpPanel;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.elrovio.camera.mvp.ar.FilterInfoPanel;
import com.elrovio.camera.mvp.ar.ProtocolDownloadHelper;
import com.elrovio.camera.mvp.ar.SegmentModelConfig;
import com.elrovio.camera.mvp.ar.TimingHint;
import com.elrovio.camera.mvp.ar.ViewStubUtils;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.elrovio.camera.mvp.gesture.FilterContract;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.materialmanager.MaterialManager2;
import com.drarerix.came.materialmanager.MaterialManager3;
import com.drarerix.came.materialmanager.PurchaseManager;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.MtGuideDialog;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.MathUtils;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.ButtonDialog;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.BeautyData;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2.ExperimentManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterViewModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.MaterialUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

import app.beauty.pref.ArMaterialConfig;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;
import app.util2.FilterRecommender;
import app.imagecache.ArDiyMaterialStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCamera extends BaseActivityCamera implements
        FilterContract.FilterViewCallback,
        View.OnLayoutChangeListener,
        View.OnClickListener,
        DownloadListener {
    private static final int[] timerLabels = {R.string.if_timer_off, R.string.if_timer_3_sec, R.string.if_timer_6_sec};
    private static final int[] flashLabels = {R.string.if_flash_close, R.string.if_flash_open};
    ArFilterTabHelper arFilterHelper;
    private NewMovingAverageFragment movingAverageFragment;
    private TimingHint arBottomHelper;
    private String currentSource;
    private FilterInfoPanel filterEffectController;
    private BaseArInAppDialog materialDialog;
    private boolean pausedWhileBusy;
    MaterialManager3 materialManager;
    boolean movingAverageVisible;
    private boolean arMaterialSelected;
    private boolean activityResumed;
    private ArMaterial currentArMaterial;
    private ArSearchListener arMaterialListener;
    private ActivityResultDelegate activityResultHandler;
    CameraViewModel cameraViewModel;
    private BeautyFilterViewModel beautyFilterViewModel;
    FadeTextTip tipView;
    FadeTextTip hintView;
    FadeTextTip bubbleView;
    private MakeupFragment makeupFragment;
    private boolean movieMode;
    private BeautyData beautyData;
    CameraFragmentBaseBinding binding;
    CameraPresenter cameraPresenter;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private ArHelpPanel arStateHelper;
    private ArMaterialGroupFragment arMaterialGroupFragment;
    private boolean groupLoading = false;
    private boolean autoHideEnabled = false;
    private boolean isDiyMode = false;
    private boolean isGiphyShown = false;
    boolean albumOpenAllowed = false;
    private boolean faceDetectEnabled = false;
    private boolean arSearchShowing = false;
    private int timerIndex = 0;
    private int flashIndex = 0;

    class HideAnimationRunnable implements Runnable {

        @Override
        public void run() {
            if (skipNextHide) {
                skipNextHide = false;
                return;
            }

            animatedLayout.animate().scaleX(0F).scaleY(0F).alpha(0F)
                    .setListener(new ResetViewAnimListener(this))
                    .setDuration(200)
                    .start();
        }
    }

    @Override
    public void onFilterPanelVisibility(boolean show) {
        BeautyFilterViewModel model = beautyFilterViewModel;
        if (model != null) {
            model.setFromUser(show);
        }
        // Hiding the filter panel shows the pinned info panel again, except in camera state 4,
        // camera mode 3 or full ratio mode.
        if (!show && cameraPresenter.getCameraParams().getCameraState() != 4
                && cameraPresenter.getCameraParams().getCameraMode() != 3) {
            FilterInfoPanel panel = filterEffectController;
            if (panel != null && panel.isPinned() && !com.elrovio.camera.mvp.CameraConstants.isFullRatioEnabled) {
                filterEffectController.showView();
            }
        }
    }

    private void handleActivityResult(int requestCode, int resultCode) {
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            arFilterHelper.setMaterials((List) null);
            cameraPresenter.refreshMaterials();
        }
    }

    private void buildStatMap(String type) {
        Map<String, String> statMap = new HashMap<>(8);
        statMap.put("手动点击更换素材", "giphy");
        statMap.put("AR素材位置", "Hot_5");
        statMap.put("ar_group", "ARThot");
        statMap.put("HOT推荐类型", MaterialManager3.getInstance().isPersonalRecommend() ? "个人推荐" : "地区推荐");
    }

    private void setPressTipVisible(int mode) {
        if (mode == 1) {
            ViewStubUtils.show(binding.pressTipStub);
            binding.pressTipStub.b().setOnClickListener(this);
            PressTextView pressTextView = (PressTextView) binding.pressTipStub.b();
            pressTextView.setText(getString(com.google.android.material.R.style.TextAppearance_MaterialComponents_Body1));
        } else ViewStubUtils.hide(binding.pressTipStub);
    }

    @Override
    public void updateBottomTabVisibility(boolean visible) {
        // Tab 0 never shows the tab bar, even when it is asked for.
        if (visible && arFilterHelper.getCurrentTab() != 0) {
            binding.filterTabBar.setVisibility(View.VISIBLE);
        } else {
            binding.filterTabBar.setVisibility(View.GONE);
        }
    }

    private void openGiphyEntity(WebEntity webEntity) {
        if (webEntity == null) return;

        if (canOpenGiphy()) {
            faceDetectEnabled = true;
            cameraPresenter.getCameraParams().setGiphyProtocol(true);
            cameraPresenter.getCameraParams().setLastIsGiphy(true);
            updateLightHint(false);
            String keyWord = webEntity.getKeyWord();
            toggleArGiphy(2, true, keyWord);
            enableAnalyAgent();
        }
    }

    private void showKeywordEntity(WebEntity webEntity) {
        if (webEntity == null) return;

        if (binding.arPanel.isShown()) {
            String keyWord = webEntity.getKeyWord();
            binding.arSearchBar.setVisibility(View.VISIBLE);
            resetArState(true);
            cameraPresenter.getCameraParams().setCurrentArMode(1);
            updateArSearch(true, keyWord);
            enableAnalyAgent();
        }
    }

    @Override
    public void showDebugInfo(int fps) {
        if (!DebugSwitch.isEnabled()) {
            return;
        }

        if (binding.fpsText.getVisibility() != View.VISIBLE) {
            binding.fpsText.setVisibility(View.VISIBLE);
        }
        binding.fpsText.setText("Output FPS: " + fps);

        // The debug id shows 0 when there are no filter params or no positive AR id.
        int arId = (cameraPresenter.getFilterParams() != null && cameraPresenter.getFilterParams().getArMaterialId() > 0) ? cameraPresenter.getFilterParams().getArMaterialId() : 0;
        if (binding.arIdText.getVisibility() != View.VISIBLE) {
            binding.arIdText.setVisibility(View.VISIBLE);
        }
        binding.arIdText.setText("AR ID: " + arId);
    }

    @Override
    public void showExperimentDialog(int type) {
        ExperimentManager.getInstance().showDialog(this, type, new EmptyDialogListener(this), false);
    }

    private void logCameraMode(String modeType) {
        if (cameraPresenter.getCameraParams().getCameraMode() == 2) {
        }
    }

    public void updateLevelSlider(boolean isMakeup, boolean showTip) {
        ArMaterial entity = cameraPresenter.getFilterParams().getArMaterialEntity();
        if (entity == null) return;

        String makeCH;
        int defVal, realVal;
        if (isMakeup) {
            binding.makeupTab.setChecked(true);
            binding.beautyTab.setChecked(false);
            defVal = entity.getMakeLevel();
            realVal = MaterialManager3.getInstance().getMakeupValue(entity);
            makeCH = getString(R.string.makeup_value);
        } else {
            binding.makeupTab.setChecked(false);
            binding.beautyTab.setChecked(true);
            defVal = entity.getBeautyLevel();
            realVal = MaterialManager3.getInstance().getBeautyValue(entity);
            makeCH = getString(androidxs.appcompat.R.style.ThemeOverlay_AppCompat_Dark);
        }
        binding.levelSeekBar.setDefaultPosition(defVal);
        binding.levelSeekBar.setProgress(realVal);
        if (showTip) {
            hintView.show(makeCH + " +" + Math.abs(realVal), 0, 500, 600);
        }
    }

    @Override
    public void showCapturedBitmap(final Bitmap bitmap) {
        ThreadUtils.getMainHandler().post(() -> {
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.captureImage, "alpha", 1f, 0f);
            animator.setDuration(1000);
            animator.addListener(new BitmapFadeListener(this, bitmap));
            animator.start();
        });
    }

    private void handleMaterialEntity(WebEntity webEntity) {
        if (webEntity == null) return;

        if (binding.arPanel.isShown()) {

            currentSource = "\u5176\u4ed6";
            faceDetectEnabled = true;

            // A missing or unparsable category falls back to 0, which sends the entity down the
            // single-material path below.
            int category = MathUtils.parseInt(webEntity.getCategory(), 0);

            // The cartoon theme maps to category 6 only while the cartoon config allows it;
            // category 6 is then accepted even when it is absent from the manager's category list.
            if ("cartoon".equalsIgnoreCase(webEntity.getTheme())) {
                if (ArMaterialConfig.isCartoonEnabled()) {
                    category = 6;
                }
            }

            // A non-zero category wins over any item id in the same entity: once a category is
            // present the method returns here, whether or not the category could be applied.
            if (category != 0) {
                if (MaterialUtils.containsCategory(MaterialManager3.getInstance().getCategories(), category)
                        || category == 6) {
                    applyCategory(category, true);
                    enableAnalyAgent();
                }
                return;
            }

            int item = MathUtils.parseInt(webEntity.getItem());
            currentArMaterial = materialManager.getMaterial(item);
            // Expiry is checked before the null check that follows, so the expiry and local
            // lookups run on whatever the lookup returned, even when no material was found for the
            // parsed item id.
            boolean expired = ArExpiryTable.isExpired(currentArMaterial) && !ArExpiryTable.isRefreshed(currentArMaterial.getId()) && MaterialUtils.isLocal(currentArMaterial);
            if (expired) {
                MaterialUtils.showUpdateDialog(this, currentArMaterial);
                return;
            }

            // With no material for the item id, the panel falls back to re-applying the current
            // filter, if there is one, so the preview keeps a valid effect.
            if (currentArMaterial == null) {
                FilterParamsModel model = cameraPresenter.getFilterParams();
                if (model.getFilter() != null)
                    applyFilter(model.getFilter(), true);
                return;
            }

            // A material with a redirect target is only a link: it opens the target, or a version
            // prompt when unsupported, and is never applied as an effect.
            if (!TextUtils.isEmpty(currentArMaterial.getRedirectTo())) {
                if (currentArMaterial.isVersionSupport())
                    GoFunctionUtils.open((Context) this, currentArMaterial.getRedirectTo());
                else
                    DialogUtils.showVersionDialog(this);
                return;
            }

            // Materials with the dbg flag set to 1 need segmentation support; on devices without
            // it a tip is shown and the current filter is kept instead.
            if (currentArMaterial.getDbgEnable() == 1 && !SegmentModelConfig.isSupported()) {
                tipView.show(getString(R.string.device_no_support_function),
                        500,
                        1000,
                        300);
                FilterParamsModel model = cameraPresenter.getFilterParams();
                if (model.getFilter() != null)
                    applyFilter(model.getFilter(), true);
                return;
            }


            // The selected flag is set and persisted before the purchase check, so it stays
            // recorded even when the paid dialog stops the material from being applied.
            arMaterialSelected = true;
            CameraPreferences.setArMaterialSelected(arMaterialSelected);
            //需要付费的素材，弹出付费对话框
            if (MaterialUtils.needsPurchase(getApplication(), currentArMaterial) && !PurchaseManager.getInstance().isPurchased(currentArMaterial.getArMaterialPaidInfoNumber())) {
                // The purchase dialog is shown only when both the paid-info number and the
                // material number are set (not -1); otherwise the method still returns without
                // applying the material.
                if (currentArMaterial.getArMaterialPaidInfoNumber() != -1 && currentArMaterial.getNumber() != -1) {
                    if (!isFinishing()) {
                        currentSource = "\u5176\u4ed6";
                        materialDialog = MaterialDialogFactory.create(this, currentArMaterial, null, webEntity.isFromBanner(), currentSource);
                        // On dismiss the dialog is released and, unless AR search is open, the
                        // group fragment restores its previous selection, because the paid
                        // material was not applied.
                        materialDialog.setOnDismissListener(dialog -> {
                            materialDialog.release();
                            if (arMaterialGroupFragment != null && arMaterialGroupFragment.isVisible()) {
                                if (!arSearchShowing) {
                                    arMaterialGroupFragment.restoreSelection();
                                    if (cameraPresenter.getCameraParams().getCameraMode() == 2) {

                                    }
                                }
                            }
                        });
                        materialDialog.show();
                    }
                }
                enableAnalyAgent();
                return;
            }


            // Touch-driven materials switch the view model into its loading state and turn off
            // presenter tips before the material loads.
            if (currentArMaterial.getIsTouch() == 1) {
                cameraViewModel.setLoadingFlag(true);
                cameraPresenter.setTipsEnabled(false);
                isGiphyShown = true;
            }
            if (currentArMaterial.getArTipType() != 0 && currentArMaterial.getIsDownload() == 1) {
                getDiyListener().showArTip(currentArMaterial);
                arStateHelper.update(currentArMaterial, cameraPresenter.getCameraParams().getPictureRatio());
            }

            // Materials in the regional hot list, and material number 500016, are always treated
            // as group 1; every other material keeps its own group number.
            int localGroupNumber = (currentArMaterial.getRegionHotSort() > 0 || currentArMaterial.getNumber() == 500016) ? 1 : currentArMaterial.getGroupNumber();

            // Materials that still need downloading are prepared in the download callback, and
            // location permission gates only the prepare step; the update calls run either way.
            if (currentArMaterial.needDownLoad()) {
                if (cameraPresenter != null && cameraPresenter.getCameraParams() != null && cameraPresenter.getCameraParams().getCameraMode() == 2) {
                    String from = "AR" + currentArMaterial.getNumber();
                } else {
                    String e_id = "AR" + currentArMaterial.getNumber();
                }
                ProtocolDownloadHelper.downloadMaterial(this, currentArMaterial, () -> {
                    if (checkLocationPermission(currentArMaterial, localGroupNumber)) {
                        prepareArMaterial(currentArMaterial, localGroupNumber);
                    }

                    updateArMaterial(currentArMaterial);
                    arStateHelper.update(currentArMaterial, cameraPresenter.getCameraParams().getPictureRatio());


                }, cameraPresenter.getCameraParams().getCameraMode() == 2);
            } else {
                loadMaterial(currentArMaterial, localGroupNumber);
            }
        }
    }

    /**
     * Selection result comes back through the listener; the tag identifies this screen as the
     * caller.
     */
    private void loadMaterial(ArMaterial material, int groupNumber) {
        MaterialSelectListener listener = new MaterialSelectListener(this);
        MaterialManager2.selectMaterial(this, material, groupNumber, "ActivityCamera", listener);
    }


    /**
     * Back handling is a priority chain: each step that consumes the press returns, and the screen
     * exits only when nothing else took it.
     */
    public void handleBackPressed(boolean withCapture) {

        //返回时，如果移动平均处于显示状态，则执行跳过操作。
        if (this.movingAverageVisible && movingAverageFragment != null && movingAverageFragment.isVisible()) {
            movingAverageFragment.performSkipClick();
            return;
        }
        // Full-ratio mode is cleared first and the preview restored, so a single back press leaves
        // that mode before any panel is closed.
        if (com.elrovio.camera.mvp.CameraConstants.isFullRatioEnabled) {
            com.elrovio.camera.mvp.CameraConstants.isFullRatioEnabled = false;
            cameraPresenter.restorePreview();
            restoreAfterMontage();
            return;
        } else {
            if (closeMontageFragments()) {
                return;
            }
        }
        if (arFilterHelper.isPanelShown()) {
            arSearchShowing = false;
            updateLightHint(true);
            hideCameraTip();
            return;
        }
        // With auto hide on, back removes the guide and resets transient state instead of leaving
        // the screen.
        if (autoHideEnabled) {
            ViewStubUtils.remove(binding.guideStub);
            autoHideEnabled = false;
            showFilterEffectDialog();
            resetTransientState();
            return;
        } else {
            // The capture mode is applied before the bottom panel is asked, so the panel sees the
            // current capture choice when it decides.
            applyCaptureMode(withCapture);
            if (binding.bottomPanel.handleBack()) {
                return;
            }
            // Unsaved bottom panel changes need confirmation through the reset dialog before back
            // can go on.
            if (binding.bottomPanel.hasUnsavedChanges()) {
                DialogUtils.showResetDialog(this, new ActivityResetListener(this));
                return;
            }
        }

        if (cameraPresenter.consumeBack()) {
            return;
        }
        exitToHome(withCapture);
    }

    private void updateTimerLabel(boolean align) {
        boolean adjust = align && !com.renvozo.library.h.c.b_2.o();
        binding.topBar.timerText.setTextColor(adjust ? Color.WHITE : Color.BLACK);
        binding.topBar.timerText.setText(timerLabels[timerIndex]);
    }

    @Override
    public void setEntryButtonVisible(boolean visible) {
        runOnUiThread(() -> {
            if (visible) {
                ViewStubUtils.show(binding.entryButtonStub);
                binding.entryButtonStub.b().setOnClickListener(this);
            } else {
                ViewStubUtils.hide(binding.entryButtonStub);
            }
        });
    }

    /**
     * A null entity only clears the loading flag; every exit path below also clears it, so the
     * flag never stays set.
     */
    private void handleFilterEntity(WebEntity webEntity) {
        if (webEntity == null) {
            groupLoading = false;
            return;
        }
        faceDetectEnabled = true;
        if (arFilterHelper.getCurrentTab() == 2) {
            if (arFilterHelper.isPanelShown()) {
                updateLightHint(true);
            }
        }
        FilterMakeupMapper mapper = cameraPresenter.getFilterMapper();
        List<FilterGroup> filterGroups = mapper.getFilterGroups(this);
        // Null groups mean the filter data is not ready, so a toast is shown and nothing is
        // applied.
        if (filterGroups == null) {
            groupLoading = false;
            ToastUtils.show(this, R.string.does_unzip);
            return;
        }
        // The theme field holds the filter group number; without it the screen just switches to
        // filter tab 1.
        String filterID = webEntity.getTheme();
        if (filterID != null) {
            Context context = getApplication();
            EffectManager manager = EffectManager.getInstance(context);
            int groupNumber = MathUtils.parseInt(filterID);

            FilterGroup filterGroup = manager.getFilterGroup(groupNumber);
            List<FilterGroup> allGroup = new ArrayList<>();
            List<FilterGroup> localGroup = manager.getLocalGroups();
            if (localGroup != null && !localGroup.isEmpty()) {
                allGroup.addAll(localGroup);
            }
            List<FilterGroup> localBeautyGroup = manager.getLocalBeautyGroups();
            if (localBeautyGroup != null && !localBeautyGroup.isEmpty()) {
                allGroup.addAll(localBeautyGroup);
            }
            // The group must exist in the local or local beauty lists; a group known to the
            // manager but absent there counts as missing.
            boolean filterGroupContained = false;
            if (filterGroup != null) {
                for (FilterGroup currentGroup : allGroup) {
                    if (filterGroup.getNumber() == currentGroup.getNumber()) {
                        filterGroupContained = true;
                        break;
                    }
                }
            }

            // A missing group shows a not-exist dialog whose OK button re-applies the current
            // filter.
            if (filterGroup == null || !filterGroupContained) {
                ButtonDialog.ButtonDialogBuilder builder = new ButtonDialog.ButtonDialogBuilder(this);
                builder.setTitle(null)
                        .setMessage(getString(R.string.does_not_exist))
                        .setPositiveButton(getString(R.string.ok), (dialog, which) -> applyCurrentFilter())
                        .setOnDismissListener((DialogInterface.OnDismissListener) null)
                        .setCancelable(true)
                        .setIcon(R.drawable.flash_rabbit_ic)
                        .setCanceledOnTouchOutside(true);
                builder.create().show();
                groupLoading = false;
            } else {
                String themeId = webEntity.getItem();
                // Groups already downloaded are applied at once; others are downloaded and then
                // inserted or refreshed before being applied.
                if (manager.isDownloaded(filterGroup)) {
                    groupLoading = false;
                    applyFilterGroup(filterGroup, MathUtils.parseInt(themeId));
                    return;
                }
                ProtocolDownloadHelper.downloadFilterGroup(this, filterGroup, () -> {
                    FilterGroup localGroup1 = FilterUtils.findGroupByNumber(filterGroups, filterGroup.getNumber());
                    if (filterGroup != null) {
                        FilterRecommender.applyRecommendTypes(this, filterGroup.getFilterlists());
                    }
                    // A group not yet in the list is inserted at the manager's sort position; an
                    // existing one makes the mapper reload instead, which avoids duplicates.
                    if (localGroup1 == null) {
                        int position = manager.getInsertPosition(filterGroups, filterGroup);
                        filterGroups.add(position, filterGroup);
                    } else {
                        mapper.refresh(this);
                    }
                    applyFilterGroup(filterGroup, MathUtils.parseInt(themeId));
                    groupLoading = false;
                });
            }
        } else {
            switchFilterTab(1, false);
        }
    }

    @Override
    public void showMessage(String message) {
        runOnUiThread(() ->
                tipView.show(message, 500, 1000, 300));
    }

    private void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultHandler != null) {
            activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The DIY button needs the A/B test off, DIY config on, a non-montage material and filter tab
     * 1; DIY in the helper needs a montage material on tab 1.
     */
    private void updateDiyVisibility(ArMaterial arst) {
        boolean ar = false;
        if (arst != null && arst.isMontageAr()) {
            ar = true;
        }
        boolean filterTab = arFilterHelper.getCurrentTab() == 1;
        boolean diyAbtest = !AbTestUtils.isEnabled(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode());
        binding.arDiyButton.setVisibility((diyAbtest && ArMaterialConfig.isArDiyEnabled(this) && !ar && filterTab) ? View.VISIBLE : View.GONE);
        arFilterHelper.setDiyEnabled(ar && filterTab);
    }

    @Override
    public void onMaterialChanged(Object material, int localGroupNumber) {
        onArMaterialChanged((ArMaterial) material, localGroupNumber);
    }

    @Override
    public void onMaterialDialogResult(Object material, int result, String action) {
        onArDialogResult((ArMaterial) material, result, action);
    }

    private void forwardDialogResult(int requestCode, int resultCode, Intent data) {
        if (materialDialog != null) {
            materialDialog.onActivityResult(requestCode, resultCode, data);
        }
    }


    private void updateFlashLabel(boolean align) {
        boolean adjust = align && !com.renvozo.library.h.c.b_2.o();
        binding.topBar.flashText.setTextColor(adjust ? Color.WHITE : Color.BLACK);
        binding.topBar.flashText.setText(flashLabels[flashIndex]);
    }

    @Override
    public void updateSeekBar(boolean show, int progress, int max, boolean grayMode) {
        binding.exportSeekBar.setMax(max);
        binding.exportSeekBar.setProgress(progress);
        if (!grayMode) {
            setSeekBarDrawables(R.drawable.thumb_export_seekbar_yellow_icon, R.drawable.camera_export_seekbar_progress_yellow_bg);
        } else {
            setSeekBarDrawables(R.drawable.thumb_export_seekbar_white_icon, R.drawable.camera_export_seekbar_progress_white_bg);
        }
    }


    @Override
    public void onResumed() {
        activityResumed = true;
        if (isDressUpTipVisible()) {
            updateLightHint(false);
        }
        // Events kept while paused in a busy state are replayed once on resume; the flag is
        // cleared so they are not replayed twice.
        if (isDressUpTipVisible() && pausedWhileBusy) {
            List<String> tasks = MontageSessionManager.getInstance().getPendingEvents();
            Debug.b("yyp", "====================");
            for (String task : tasks) {
                Debug.b("yyp", "-----页面Restore event--->" + task);
            }
            Debug.b("yyp", "====================");

            cameraPresenter.restoreEvents(tasks);
            pausedWhileBusy = false;
        }

        if (com.elrovio.camera.movingaverage.MovingAverageFeature.isEnabled()) {
            if (movingAverageFragment != null && movingAverageFragment.isVisible()) {
                movingAverageFragment.startOrResume();
            }
        }

        if (!SubscribePrefs.isSynced()) {
            SubscribePrefs.sync(this);
        }
    }

    private void handleArDiyEntity(WebEntity webEntity) {
        if (webEntity == null) return;

        if (ArMaterialConfig.isArDiyEnabled(this) && !AbTestUtils.isEnabled(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())) {
            faceDetectEnabled = true;
            int item = MathUtils.parseInt(webEntity.getItem());
            ArDiyMaterial material = new ArDiyMaterialStore(this).getMaterial(item);

            // The guide is shown once: the preference is cleared straight after show, so later
            // entries go directly to DIY mode.
            if (CameraPreferences.shouldShowArDiyGuide(this)) {
                new MtGuideDialog.Builder()
                        .setVideo("beauty_ardiy_guide.mp4")
                        .setFirstFrame(R.drawable.ardiy_guide_first_frame)
                        .setOnConfirmListener((MtGuideDialog.OnConfirmListener) () -> enterArDiyMode(material))
                        .setOnCancelListener((MtGuideDialog.OnCancelListener) () -> {
                            // Cancelling the guide leaves DIY mode, rebuilds the group fragment
                            // and unchecks the button, so the UI matches the mode.
                            isDiyMode = false;
                            createArGroupFragment();
                            binding.arDiyButton.setChecked(false);
                        })
                        .setTitle(getString(R.string.define_my_ar))
                        .setConfirmText(getString(R.string.enter_ar_diy_mode))
                        .setCancelText(getString(R.string.next_time))
                        .build()
                        .show(getSupportFragmentManager(), "ARDIY_GUIDE_DIALOG");
                CameraPreferences.setShowArDiyGuide(this, false);
            } else {
                enterArDiyMode(material);
            }
        }
    }


    /**
     * 设置拖动条图标与背景图片
     */
    @Override
    public void setSeekBarDrawables(final int thBgIconId, final int prBgIconId) {
        // Work is posted to the seek bar, so the bounds are read after layout; the old progress
        // bounds are copied to the new drawable so its size stays the same.
        binding.exportSeekBar.post(() -> {
            binding.exportSeekBar.setThumb(com.renvozo.library.h.a.b_2.e(thBgIconId));
            Drawable progressDrawable = com.renvozo.library.h.a.b_2.e(prBgIconId);
            Rect oldProgressRect = binding.exportSeekBar.getProgressDrawable().getBounds();
            binding.exportSeekBar.setProgressDrawable(progressDrawable);
            binding.exportSeekBar.getProgressDrawable().setBounds(oldProgressRect);
        });
    }

    @Override
    public void showBitmap(final Bitmap bitmap) {
        ThreadUtils.getMainHandler().post(() ->
                binding.captureImage.setImageBitmap(bitmap));
    }

    /**
     * The entity is stored in the camera params first; the overload with no arguments reads it
     * back from there.
     */
    public boolean handleWebEntity(WebEntity webEntity) {
        if (webEntity == null || cameraPresenter.getCameraParams() == null) return false;

        cameraPresenter.getCameraParams().setWebEntity(webEntity);
        return handleWebEntity();
    }

}

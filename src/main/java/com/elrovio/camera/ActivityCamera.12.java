package com.elrovio.camera;

import android.app.Activity;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.dialog.BaseArInAppDialog;
import com.elrovio.camera.dialog.MaterialDialogFactory;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageController;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.ar.ArHelpPanel;
import com.elrovio.camera.mvp.ar.ArPanelController;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.elrovio.camera.mvp.ar.TimingHint;
import com.elrovio.camera.mvp.ar.ViewStubUtils;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.elrovio.camera.mvp.gesture.FilterContract;
import com.elrovio.camera.mvp.wheel.WheelOffsetController;
import com.elrovio.camera.param.MakeupManager;
import com.giphy.sdk.core.models.Media;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.MaterialManager3;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.AlertHelper;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArGiphyMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialActionListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialPanel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArDiyGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.BaseArGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterViewModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.MovieEffectFragment;

import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCamera extends BaseActivityCamera implements FilterContract.FilterViewCallback, View.OnLayoutChangeListener, View.OnClickListener, DownloadListener {

    private BaseArInAppDialog materialDialog;
    private BaseArGroupFragment arGroupFragment;
    ArMaterial selectedArMaterial;
    private boolean arMaterialSelected;
    private int selectedMaterialIndex;
    WheelOffsetController arMaterialHelper;
    ArPanelController arFilterHelper;
    private TimingHint arBottomHelper;
    private MontageController montageController;
    private ArMaterialGroupFragment arMaterialGroupFragment;
    private ArDiyGroupFragment arDiyGroupFragment;
    private BeautyFilterViewModel beautyFilterViewModel;
    private MakeupFragment makeupFragment;
    private ArHelpPanel arStateHelper;
    private MontageDressUpViewModel dressUpViewModel;
    private ArDeleteDialog loadingDialog2;
    private ArGroupListener arGroupListener;
    private ArGiphyMaterialFragment giphyMaterialFragment;
    private String currentSource;
    CameraViewModel cameraViewModel;
    ArTextEditFragment textEditFragment;
    FadeTextTip tipView;
    FadeTextTip hintView;
    CameraFragmentBaseBinding binding;
    CameraPresenter cameraPresenter;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private boolean arSearchVisible = false;
    private boolean arSearchSelected = false;
    private boolean arSearchShowing = false;

    /**
     * Adapter between the AR material panel and this screen: it receives selection, removal,
     * permission and DIY events from the panel and applies them to the presenter, the view model
     * and the overlay stubs.
     */
    private class ArGroupListener implements ArMaterialPanel {

        @Override
        public void setEnabled(boolean enable) {
            // Only a disable request shows a tip, and never while the activity is finishing, so no
            // tip is shown on a window that is going away.
            if (!enable) {
                if (!isFinishing()) {
                    DialogUtils.showTip(ActivityCamera.this);
                }
            }
        }

        @Override
        public boolean isVisible() {
            // The panel is reported hidden only in panel states 1 and 9; every other state counts
            // as visible.
            return arFilterHelper.getPanelState() != 1 && arFilterHelper.getPanelState() != 9;
        }

        @Override
        public void dismiss() {
            // Without a giphy fragment this call does nothing, including no statistics and no
            // giphy flag.
            if (giphyMaterialFragment != null) {
                toggleArGiphy(0,false,null);
                if (isLoading()) {
                    buildStatMap("video_archangematerial");
                } else {
                    buildStatMap("archangematerial");
                }
                // The giphy flag is set after the statistic is built, so the next selection can
                // tell that the previous content was giphy.
                cameraPresenter.getCameraParams().setLastIsGiphy(true);
                if (isArCoreUsed()) {
                    cameraPresenter.setArCoreMaterial(null);
                }
            }
        }

        @Override
        public void onMaterialChecked(boolean checked, ArMaterial arItem) {
            // The selection is cleared before the overlays are torn down, so later refresh calls
            // see no selected material.
            selectedArMaterial = null;
            binding.arBgmButton.setVisibility(View.GONE);
            arMaterialHelper.hide();
            ViewStubUtils.hide(binding.arTextStub);
            ViewStubUtils.hide(binding.arLocationStub);
            cameraPresenter.resetArText();
            cameraPresenter.resetArLocation();
            // arItem is dereferenced here without a null check, so callers must always pass a
            // material to this method.
            ArAnalyAgent.logMaterial(arItem.getNumber());
            dressUpViewModel.setArMaterial((ArMaterial) null);
            // Group -1 is passed as well as a null material, so the presenter gets no group
            // context for a removal.
            cameraPresenter.applyArMaterial((ArMaterial) null, -1);

            if (arGroupFragment != null) {
                arGroupFragment.setSelectedMaterial(0);
            }
            // A touch material disables the normal gestures while active, so removing it has to
            // give the gestures back.
            if (arItem.getIsTouch() == 1) {
                cameraPresenter.setGestureEnabled(true);
                cameraViewModel.setArTouchEnabled(false);
            }
            getDiyListener().setArMaterial(null);
            refreshCameraUi();
            refreshDiyGroup();
            onArMaterialRemoved(checked);
        }

        @Override
        public void onLocationPermissionRequired(boolean checked, List<String> permissions, ArMaterial arItem, int position) {
            Activity activity = ActivityCamera.this;
            AlertHelper.showAlert(activity,
                    activity.getString(R.string.ar_loc_ask_for_location),
                    getString(com.google.android.material.R.style.TextAppearance_Design_Hint),
                    getString(androidxs.core.R.style.TextAppearance_Compat_Notification_Title),
                    (dialog, which) -> {
                        // On the confirm button the material is parked in selectedArMaterial and
                        // selectedMaterialIndex until the permission result arrives under request
                        // code 2; location is stored as off until then.
                        arMaterialSelected = false;
                        CameraPreferences.setArLocationEnabled(arMaterialSelected);
                        selectedArMaterial = arItem;
                        selectedMaterialIndex = position;
                        cameraPresenter.requestPermissions(permissions, 2);
                    }, getString(com.google.android.material.R.style.TextAppearance_Design_HelperText),
                    (dialog, which) -> onMaterialToggled(checked, arItem, position), null, false);
        }

        @Override
        public void notifyChanged() {
            // While the AR core stub is inflated and AR core is in use, the manage dialog is not
            // opened and nothing is logged.
            if (binding.arCoreStub.b() && cameraPresenter.getFilterParams().isUseArCore()) {
                return;
            }
            initMaterialDialog();
            loadingDialog2.show();
            AnalyticsAgent.logEventWithParams("arstickermanage", null);
            // The map holds four entries, the three below plus the recommendation type, which
            // matches the initial capacity of 4.
            Map<String, String> eMap = new HashMap<>(4);
            eMap.put("手动点击更换素材", "kARMaterialNumberDelete");
            eMap.put("AR素材位置", "My_0");
            eMap.put("ar_group", "my");
            // Both branches put the same recommendation type; only the event name differs between
            // video and photo mode.
            if (!isLoading()) {
                eMap.put("HOT推荐类型", "其他");
                AnalyticsAgent.logEventWithParams("archangematerial", eMap);
            } else {
                eMap.put("HOT推荐类型", "其他");
                AnalyticsAgent.logEventWithParams("video_archangematerial", eMap);
            }
            // Materials are reloaded only outside AR core, where the presenter's normal list is in
            // use.
            if (!isArCoreUsed()) {
                cameraPresenter.reloadArMaterials();
            }
        }

        @Override
        public boolean isEmpty() {
            // The panel counts as empty exactly while the AR core stub has not been inflated.
            return !binding.arCoreStub.b();
        }

        @Override
        public void bindMaterial(ArMaterial entity, int position, RecyclerView.Adapter adapter) {
            // Entries with -1 as the paid-info number or as the material number are ignored, so
            // placeholder rows never open a dialog.
            if (entity != null && entity.getArMaterialPaidInfoNumber() != -1 && entity.getNumber() != -1) {
                selectedArMaterial = entity;
                selectedMaterialIndex = position;
                currentSource = "自拍";
                materialDialog = MaterialDialogFactory.create(ActivityCamera.this, entity, adapter, false, currentSource);
                // The dialog releases its resources on dismiss, and group 6 is logged only while
                // the search overlay is hidden.
                materialDialog.setOnDismissListener(dialog -> {
                    materialDialog.release();
                    if (arMaterialGroupFragment != null && arMaterialGroupFragment.isVisible() && !arSearchShowing && arMaterialGroupFragment.getGroupId() == 6) {
                        ArAnalyAgent.logMaterial(arMaterialGroupFragment.getSelectedNumber());
                    }
                });
                // Group 0 is reported when search is showing or no group fragment exists; the last
                // argument is true only in camera mode 2.
                materialDialog.setOnShowCallback(() -> AnalyticsAgent.logArGroupShow(arSearchShowing || arMaterialGroupFragment == null ? 0 : arMaterialGroupFragment.getGroupId(), false, cameraPresenter.getCameraParams().getCameraMode() == 2));
                materialDialog.show();
            }
        }

        @Override
        public void onMaterialToggled(boolean checked, ArMaterial arItem, int position) {
            // Any pending location-permission selection is dropped once another material is
            // toggled.
            arMaterialSelected = false;
            if (arGroupFragment != null) {
                // A null item selects 0, which clears the highlight in the group list.
                arGroupFragment.setSelectedMaterial(arItem == null ? 0 : arItem.getNumber());
            }

            cameraPresenter.resetArText();
            cameraPresenter.resetArLocation();
            if (arItem != null) {
                cameraPresenter.getCameraParams().setArTipType(arItem.getArTipType());
            }
            selectedArMaterial = arItem;
            selectedMaterialIndex = position;
            ArMaterial diy = getDiyListener().getArMaterial();
            // Tip type 2 with a help rule shows the help panel. If the same material is already
            // the DIY material, the panel just moves to state 2 and is not bound again.
            if (arItem != null
                    && arItem.getArTipType() == 2
                    && arItem.getArHelpRule() != 0) {
                tipView.hide();
                if (diy != null && arItem.getNumber() == diy.getNumber()) {
                    arStateHelper.setState(2);
                } else {
                    getDiyListener().setArMaterial(arItem);
                    arStateHelper.setShowing(false);
                    arStateHelper.bindMaterial(arItem, cameraPresenter.getCameraParams().getPictureRatio());
                }
            } else if (arItem != null
                    && arItem.getArTipType() == 1) {
                arStateHelper.setState(2);
            } else {
                getDiyListener().setArMaterial(null);
                tipView.hide();
                arStateHelper.setState(2);
            }
            // In display state 9 the search fragment is closed; otherwise the search list is
            // refreshed to mark the new selection.
            if (getDisplayState() == 9) {
                hideArSearchFragment();
            } else {
                refreshSearchMaterial();
            }
            dressUpViewModel.setArMaterial(arItem);
            // -1 stands in for the group when no group fragment exists.
            cameraPresenter.applyArMaterial(arItem, arGroupFragment == null ? -1: arGroupFragment.getGroupId());
            if (arItem != null) {
                CameraParamsModel paramsModel = cameraPresenter.getCameraParams();
                // On camera 0 any flash mode other than off or torch is closed when a material is
                // applied.
                if (paramsModel.getCameraId() == 0 &&
                        !"off".equals(paramsModel.getFlashMode()) &&
                        !"torch".equals(paramsModel.getFlashMode()))
                    cameraPresenter.closeFlash();
                cameraPresenter.getCameraParams().setSelectArSearchMaterial(getDisplayState() == 9);
                // Touch and gesture handling are exclusive: isTouch 1 turns on AR touch and turns
                // off camera gestures, and isTouch 0 does the opposite.
                cameraViewModel.setArTouchEnabled(arItem.getIsTouch() == 1);
                cameraPresenter.setGestureEnabled(arItem.getIsTouch() == 0);
                // The gesture layer is hidden while AR touch is on so it does not intercept
                // touches meant for the material.
                if (cameraViewModel.isArTouchEnabled()) {
                    binding.arGestureLayer.setVisibility(View.GONE);
                }
                else {
                    binding.arGestureLayer.setVisibility(View.VISIBLE);
                }
                onArMaterialSelected(arItem);
            } else {
                ViewStubUtils.hide(binding.arTipStub);
            }
            if (arItem != null && arItem.getBgmFlag() == 1) {
                // The BGM button is shown unless search is showing at a height state other than 2,
                // but its background is set either way.
                if (!arSearchShowing || cameraPresenter.getCameraParams().getArSearchHeightState() == 2) {
                    binding.arBgmButton.setVisibility(View.VISIBLE);
                }
                if (binding.arBgmButton != null) {
                    binding.arBgmButton.setBackgroundResource(R.drawable.camera_ar_bgm_sel);
                }

            } else {
                binding.arBgmButton.setVisibility(View.GONE);
            }
            if (arItem != null && arItem.getEnableText() == 1) {
                ViewStubUtils.show(binding.arTextStub);
                binding.arTextStub.b().setOnClickListener(ActivityCamera.this);
                // Any existing text editor is dropped so that the next edit builds one for the new
                // material.
                if (textEditFragment != null) {
                    textEditFragment = null;
                }
                TextView label = (TextView) binding.arTextStub.b().findViewById(R.id.pv_edit_text);
                // Date mode shows a date prompt instead of the default "Aa" label.
                if (cameraPresenter.getArTextModel().isDateMode()) {
                    label.setText(R.string.date_enter);
                } else {
                    label.setText("Aa");
                }


            } else {
                ViewStubUtils.hide(binding.arTextStub);
            }
            if (arItem != null && arItem.getLocations() != 0) {
                setPressTipVisible(arItem.getLocations());
            } else {
                ViewStubUtils.hide(binding.arLocationStub);
            }
            MaterialManager3 materialManager = MaterialManager3.getInstance();
            // Makeup sliders are skipped while search is showing in height state 1, where the
            // panel has no room for them.
            boolean animate = !(arSearchShowing && cameraPresenter.getCameraParams().getArSearchHeightState() == 1);
            if (materialManager.hasMakeupEffect(arItem) && animate) {
                arMaterialHelper.show();
                // arItem cannot be null here only if hasMakeupEffect returns false for null,
                // because getMakeLevel would otherwise fail.
                applyMakeupLevel(arItem.getMakeLevel(), arItem.getBeautyLevel());
            } else {
                arMaterialHelper.hide();
            }
            refreshCameraUi();
            refreshDiyGroup();

            // The location value 1 means the front camera; any other nonzero value switches to the
            // back camera. The facing is set after the UI refresh so that the refresh does not
            // undo the switch.
            if (arItem != null
                    && arItem.getLocations() != 0) {
                boolean front = arItem.getLocations() == 1;
                if (front) {
                    cameraPresenter.switchToFrontCamera();
                } else {
                    cameraPresenter.switchToBackCamera();
                }
                cameraPresenter.setCameraFacing(front,false);
            }
            updateDiyVisibility(arItem);
        }

        /**
         * A DIY material replaces any regular material: tip type 1, search selection off, regular
         * overlays reset, touch off and gestures on.
         */
        @Override
        public void onDiyMaterialUpdate(ArDiyMaterial validDiy, int number, boolean checked) {
            reportArDiyMaterial(validDiy, isLoading() ? "ardiy_validclick_video" : "ardiy_validclick");
            if (arStateHelper.isShowing()) {
                tipView.cancel();
                arStateHelper.setState(2);
            }
            cameraPresenter.getCameraParams().setArTipType(1);
            cameraPresenter.getCameraParams().setSelectArSearchMaterial(false);
            binding.arBgmButton.setVisibility(View.GONE);
            ViewStubUtils.hide(binding.arTextStub);
            ViewStubUtils.hide(binding.arLocationStub);
            cameraPresenter.resetArText();
            cameraPresenter.resetArLocation();
            dressUpViewModel.setArMaterial((ArMaterial) null);
            cameraPresenter.applyArDiyMaterial(validDiy);
            refreshCameraUi();
            refreshMaterialGroup();
            cameraViewModel.setArTouchEnabled(false);
            cameraPresenter.setGestureEnabled(true);
            // The giphy overlay is closed only if it is showing, since DIY and giphy content
            // cannot be shown together.
            if (cameraPresenter.getCameraParams().isShowArGiphy()){
                cameraPresenter.showArGiphy(false);
            }
        }

        @Override
        public boolean isLoading() {
            // Loading here means the special camera mode, which the analytics calls use to choose
            // between video and photo event names.
            return isSpecialCameraMode();
        }

        @Override
        public void setLoading(boolean loading) {
            // The controller is created lazily on first use and reused after that.
            if (montageController == null) {
                montageController = new MontageController();
            }
            // While the guide is needed, subscribers go straight to function 36; others see the
            // guide and the camera is reset only if the guide interrupts.
            if (MontageController.needsGuide()) {
                if (SubscribePrefs.isSubscribed(ActivityCamera.this)) {
                    GoFunctionUtils.goFunction(ActivityCamera.this, 36, "Montage");
                } else {
                    montageController.showGuide(ActivityCamera.this, mainInterrupt -> {
                        if (mainInterrupt) {
                            resetCameraState();
                        }
                    });
                }
            } else {
                resetCameraState();
            }
        }

        @Override
        public void setTab(int tab) {
            if (arGroupFragment != null) {
                // Tab 1 is the hot list and any other tab is counted as new; group 6 is always
                // selected afterwards.
                arGroupFragment.setStatisticSource(tab == 1 ? "ARHOT分类" : "ARNEW分类");
                arGroupFragment.selectGroup(6);
            }
        }

        @Override
        public void onDiyMaterialClick(ArDiyMaterial diy, int position) {

        }
    }

    class HideAnimationRunnable implements Runnable {
        @Override
        public void run() {
            // One scheduled hide is skipped when skipNextHide is set, and the flag is consumed so
            // the next run animates.
            if (skipNextHide) {
                skipNextHide = false;
                return;
            }
            // Scales and fades to zero in 200 ms; the listener restores the view after the
            // animation ends.
            animatedLayout.animate().scaleX(0f).scaleY(0f).alpha(0f).setListener(new ResetViewAnimListener(HideAnimationRunnable.this)).setDuration(200).start();
        }
    }

    class EffectSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // The value tip and live strength apply only to effect 1 or movie mode 3; other
                // modes ignore the drag.
                if (cameraPresenter.getCameraParams().getCurrentSelectEffect() == 1 || cameraPresenter.getCameraParams().getCameraMode() == 3) {
                    showEffectValueTip(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            if (cameraPresenter.getCameraParams().getCurrentSelectEffect() == 1 || cameraPresenter.getCameraParams().getCameraMode() == 3) {
                showEffectValueTipStart(progress);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A null text with a 600 ms duration clears the tip shortly after the finger lifts.
            tipView.showText(null, 0, 0, 600);
            if (cameraPresenter.getCameraParams().getCurrentSelectEffect() == 1 || cameraPresenter.getCameraParams().getCameraMode() == 3) {
                onSeekEnd(seekBar);
            }
        }

        // Stores the chosen strength for the active movie or normal filter.
        private void onSeekEnd(SeekBar seekBar) {
            Filter movieFilter;
            if (cameraPresenter.getCameraParams().getCameraMode() == 3) {
                movieFilter = cameraPresenter.getFilterParams().getMovieFilter();
            } else {
                movieFilter = cameraPresenter.getFilterParams().getFilter();
            }
            if (movieFilter != null) {
                // The strength is saved per filter id, so each filter remembers its own slider
                // value.
                CameraPreferences.saveFilterAlpha(movieFilter.getFilterId().intValue(), seekBar.getProgress());
            }
        }

        private void onSeekStart(SeekBar seekBar) {
        }

        private void showEffectValueTip(int value) {
            // Positive values get an explicit plus sign, for example 20 becomes "+ 20"; zero and
            // negative values are shown as they are.
            String tipStr = value > 0 ? getString(androidxs.appcompat.R.style.Widget_AppCompat_Light_ActionBar_TabView_Inverse) + "\n" + "+ " + value : getString(androidxs.appcompat.R.style.Widget_AppCompat_Light_ActionBar_TabView_Inverse) + "\n" + value;
            // Integer.MAX_VALUE keeps the tip visible until the stop callback replaces it.
            tipView.showText(tipStr, 0, Integer.MAX_VALUE, 0);
            cameraPresenter.setFilterAlpha(value, cameraPresenter.getCameraParams().getCameraMode());
        }

        private void showEffectValueTipStart(int value) {
            String tipStr = value > 0 ? getString(androidxs.appcompat.R.style.Widget_AppCompat_Light_ActionBar_TabView_Inverse) + "\n" + "+ " + value : getString(androidxs.appcompat.R.style.Widget_AppCompat_Light_ActionBar_TabView_Inverse) + "\n" + value;
            tipView.showText(tipStr, 0, Integer.MAX_VALUE, 0);
        }
    }

    class FaceDetectListener implements SimpleFaceView.FaceRectListener {
        private Runnable faceDetectedRunnable = new UnfaceTipRunnable(this);
        private Runnable faceLostRunnable = new HideTipRunnable(this);

        @Override
        public void onFaceRectsChanged(List<RectF> beans) {
            CameraParamsModel paramsModel = cameraPresenter.getCameraParams();
            cameraPresenter.updateFaceRects(beans, arFilterHelper.getPreviewRect(paramsModel.getPictureRatio()));
            if (shouldShowFaceTips(beans)) {
                // These callbacks may arrive off the UI thread, so tip changes are posted to it.
                runOnUiThread(faceDetectedRunnable);
            } else {
                runOnUiThread(faceLostRunnable);
            }
        }

        private boolean hasPetMaterial() {
            ArMaterial arMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
            return arMaterial != null && arMaterial.getIsPet() == 1;
        }

        private boolean hasArMaterialId() {
            return cameraPresenter.getFilterParams().getArMaterialId() != -1;
        }

        private boolean shouldShowFaceTips(List<RectF> beans) {
            // The no-face tip is shown only when a material or makeup is applied, no face was
            // found, no pet was found for a pet material, the camera mode is 0 or 2, and AR core
            // is off.
            return (hasArMaterialId() || MakeupManager.getInstance().isMakeupApplied()) && (beans == null || beans.size() < 1)
                && (hasPetMaterial() && !cameraPresenter.isPetDetected() || !hasPetMaterial())
                && (cameraPresenter.getCameraParams().getCameraMode() == 0 || cameraPresenter.getCameraParams().getCameraMode() == 2)
                && !cameraPresenter.getFilterParams().isUseArCore();
        }
    }

    class MovieFilterListener implements MovieEffectFragment.OnMovieEffectListener {

        @Override
        public void onEffectSelected(Filter filter) {
            if (filter == null) {
                return;
            }
            FilterParamsModel movieParams = cameraPresenter.getFilterParams();
            int filterId = filter.getFilterId();
            int recordId = movieParams.getMovieFilterId();
            int groupNumber = filter.getGroupNumber();
            int filterGroup = movieParams.getFilterGroupNumber();
            // The filter is reapplied when the last click was on AR, even if its id and group are
            // unchanged, so the filter takes over from the AR material.
            if (movieParams.isLastClickAr() || recordId != filterId || groupNumber != filterGroup) {
                cameraPresenter.selectFilter(filter);
                onMovieFilterChanged(filter, true);
            }
        }

        @Override
        public void onEffectCleared() {

        }
    }

    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                int value;
                int nearHalfProgress = 50;
                // Snap to the middle when the thumb is close to it.
                if (Math.abs(progress - nearHalfProgress) <= 3) {
                    binding.brightnessSeekBar.setProgress(nearHalfProgress);
                    value = nearHalfProgress;
                } else {
                    value = progress;
                }
                cameraPresenter.setBrightness(value);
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

    class GiphySearchListener implements ArMaterialActionListener {

        private GiphySearchListener() {
        }

        @Override
        public void onKeywordSelected(String keyword) {
            cameraPresenter.getCameraParams().setArGiphySearchKey(keyword);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            giphyHotClick = visible;
        }

        @Override
        public void onProgress(int progress) {
            // Progress 1 means the giphy overlay is open, and the light hint follows that state.
            updateLightHint(progress == 1);
            toggleArGiphy(progress,false,null);
        }

        @Override
        public void onPositionChanged(int h) {
            binding.arGestureLayer.setVisibility(View.VISIBLE);
            toggleArGiphy(h,false,null);
        }

        @Override
        public void onMediaSelected(Media item) {
            // The GIF loads on a background task while the overlay opens at once with progress 1.
            TaskRunner.execute(new GiphyGifTask(this, "ArGiphyLoader", item));
            onProgress(1);
            reportGiphySearch("gif_search", "giphy_search", item.getId());
            // A hot click is reported only while the hot keyword list is visible.
            if (giphyHotClick) {
                reportGiphyEvent("giphy_hotclick", item.getId());
            }
        }
    }

}

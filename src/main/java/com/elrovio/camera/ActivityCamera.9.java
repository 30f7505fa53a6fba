package com.elrovio.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageMaterialViewModel;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.ar.ArFilterHelper;
import com.elrovio.camera.mvp.ar.ArHelpPanel;
import com.elrovio.camera.mvp.ar.ArIconController;
import com.elrovio.camera.mvp.ar.FadeTextTip;
import com.elrovio.camera.mvp.ar.FilterInfoPanel;
import com.elrovio.camera.mvp.ar.TimingHint;
import com.elrovio.camera.mvp.ar.ViewStubUtils;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.elrovio.camera.mvp.gesture.FilterContract;
import com.elrovio.camera.ui.CameraSettingPopup;
import com.elrovio.camera.widget.IndicatorBar;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.net.NetworkUtils;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.beautymain.widget.gesturewidget.GestureHelper;
import com.drarerix.came.comic.widget.LoadingDialog;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.ImageSegmentExecutor;
import com.drarerix.came.materialmanager.MaterialDownloadHelper;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.LoadingHelper;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.GuidePopup;
import com.drarerix.cameraselfie.sweetface.beauty.plus.FinishEvent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArGiphyMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.BaseArGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFaceFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterViewModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.MovieEffectFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.FilterConfig;
import app.beauty.pref.SubscribePrefs;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityCamera extends BaseActivityCamera
        implements FilterContract.FilterViewCallback,View.OnLayoutChangeListener
        , View.OnClickListener, DownloadListener
{

    private BaseArGroupFragment arGroupFragment;

    private MovieEffectFragment movieEffectFragment;

    private ArGiphyMaterialFragment giphyMaterialFragment;

    ArFilterHelper afHelper;

    private CameraSettingPopup filterPopup;

    private TimingHint arBottomHelper;

    private FilterInfoPanel filterEffectController;

    private LoadingHelper loadingHelper;

    private ArIconController arStatusHelper;

    private GestureHelper gestureWidget;

    ArMaterial selectedArMaterial;
    private int selectedMaterialIndex;

    private ArMaterial currentArMaterial;

    private ActivityCamera.ArMaterialCallback arMaterialCallback;

    private View dialogAnchorView;

    private FilterSelectDialog activityResultHandler;

    LoadingDialog downloadDialog;

    CameraViewModel cameraViewModel;

    private BeautyFilterViewModel beautyFilterViewModel;

    private IndicatorBar indicatorBar;

    FadeTextTip tipView, bubbleView;

    private BeautyFaceFragment beautyFaceFragment;

    private MakeupFragment makeupFragment;

    private GuidePopup.CaptureFinishedCallback captureFinishedCallback;

    private boolean hasPendingAction;

    CameraFragmentBaseBinding viewBinding;

    CameraPresenter cameraPresenter;

    private boolean giphyHotClick;

    BeautyFilterEffectNewFragment beautyFilterFragment;

    private ArHelpPanel arStateHelper;

    private float scrollOffset = 0.0F;

    private boolean slideActive = false;

    private boolean filterPanelHidden = true;

    private int countdownSeconds = 15;

    @Override
    public void onCameraStateChanged(boolean needHideFaceChange) {
        if (needHideFaceChange)
        {
            updateBeautyButtonPosition();
            afHelper.updateLayout(cameraPresenter.getCameraParams());
            updatePictureRatio();
        }
        handleBackPressed();


        ArMaterial arMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
        if (isArCoreUsed()&&arMaterial!=null&&arMaterial.getArCoreType()!=4)
        {
            viewBinding.bottomBar.captureButton.setEnabled(false);
            viewBinding.bottomBar.secondaryButton.setEnabled(false);
        }else {
            viewBinding.bottomBar.captureButton.setEnabled(true);
            viewBinding.bottomBar.secondaryButton.setEnabled(true);
        }
    }


    private void showArTip(@NonNull ArMaterial arMaterial) {
        String countdownString = arMaterial.getArOnlineText();
        if (!TextUtils.isEmpty(countdownString) && cameraPresenter.getCameraParams().getArTipType() == 1) {
            tipView.show(countdownString, 0, 1000, 2000);
        }
    }

    @Override
    public void setCountdownSeconds(int countDown) {
        countdownSeconds = countDown;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent finishEvent) {
        this.finish();
    }


    public static MontageMaterialViewModel obtainMontageViewModel2(FragmentActivity fragmentActivity) {
        return ViewModelProviders.of(fragmentActivity).get(MontageMaterialViewModel.class);
    }


    private void togglePopup(View topbar, CameraParamsModel model) {
        if (filterPopup == null) {
            filterPopup = new CameraSettingPopup(this, cameraPresenter.getCameraParams(), tipView, topbar);
            filterPopup.setCallback(new CameraUiListener());
        }
        if (filterPopup.isShowing()) {
            handleBackPressed();
        } else {
            boolean openFace = cameraPresenter.getCameraParams().getCameraMode() == 3;
            filterPopup.setVideoMode(openFace);
            if (shouldShowFilterHint()) {
                if (filterEffectController != null) {
                    filterEffectController.hide();
                }
            }


            filterPopup.showPopup(topbar, 0, DeviceUtils.dpToPxInt(8.0F), 17, cameraPresenter.getCameraParams(), cameraPresenter.getFilterParams());
            ViewStubUtils.hide(viewBinding.popupStub);
        }
    }


    private class CameraUiListener implements CameraSettingPopup.SettingPopupCallback {

        @Override
        public void onFlashClicked() {
            updateFlashState();
        }

        @Override
        public void onFastCaptureToggled(boolean needFastCapture) {
            cameraPresenter.setFastCapture(needFastCapture);
        }

        @Override
        public void onLightenClicked() {
            cameraPresenter.switchLighten();
            filterPopup.refresh(cameraPresenter.getCameraParams(),true);
        }
    }


    @Override
    public void onBeautyTabChanged(@CameraAnnotations.BeautyTab int tabType, int[] tabIds, boolean retouchMode) {
        final Fragment beautyFaceFragment = this.beautyFaceFragment;
        if (beautyFaceFragment != null && beautyFaceFragment.isAdded() &&
                !beautyFaceFragment.isHidden() && cameraViewModel != null) {
            if (tabType == 4
                    || !cameraPresenter.getFilterParams().isLastClickAr()) {

                cameraViewModel.getIntegerLiveDataM().postValue(tabIds[tabType]);

            }
        }
    }


    @SuppressLint("RestrictedApi")
    private boolean dispatchCameraKey(KeyEvent keyEvent) {
        CameraParamsModel params = cameraPresenter.getCameraParams();
        FilterParamsModel paramsModel = cameraPresenter.getFilterParams();
        if (params.getCameraMode() != 1) {
            if (paramsModel.getArMaterialEntity() != null
                    && paramsModel.getArMaterialEntity().getBgmFlag() == 1) {
                return super.dispatchKeyEvent(keyEvent);
            }
        }
        viewBinding.gestureView.handleKeyEvent(keyEvent);
        return true;
    }

    @Override
    public void setCaptureEnabled(boolean isShow, boolean isUsable) {
        if (isShow) {
            viewBinding.bottomBar.captureButton.setClickable(true);
            ThreadUtils.getMainHandler().postDelayed(() -> {
                viewBinding.bottomBar.captureButton.setAlpha(1f);
            }, 100);
        } else {
            viewBinding.bottomBar.captureButton.setClickable(false);
            ThreadUtils.getMainHandler().postDelayed(() -> {
                viewBinding.bottomBar.captureButton.setAlpha(0.5f);
            }, 100);
        }
        if (isUsable) {
            afHelper.updateLayout(cameraPresenter.getCameraParams());
            if (arStatusHelper != null)
                arStatusHelper.show(this, cameraPresenter.getCameraParams());
        }
    }

    @Override
    public void onFilterOptionsChanged(Filter filter, boolean isBlur, boolean isDark) {
        final Fragment filterFragment = this.beautyFilterFragment;
        if (filterFragment != null && filterFragment.isAdded()) {
            BeautyFilterViewModel viewModel = this.beautyFilterViewModel;
            if (viewModel != null) {
                viewModel.selectFilter(filter, false);
                this.beautyFilterViewModel.setShareOptions(isBlur, isDark);
            }
        }
    }

    @Override
    public void onMovieFilterChanged(Filter filter) {
        Fragment fragment = movieEffectFragment;
        if (fragment != null && fragment.isAdded()) {
            movieEffectFragment.selectFilter(filter);
        }
    }

    @Override
    public void onFilterAlphaChanged(int filterId, int alpha) {
        MovieEffectFragment fragment = movieEffectFragment;
        if (fragment != null) {
            fragment.setProgress(alpha);
        }
    }

    @Override
    public void onFilterSelected(Filter filter, boolean exists) {
        if (filter == null) {
            return;
        }
        applyFilter(filter, exists);
        cameraPresenter.getFilterParams();
    }

    @Override
    public void startTiming(int timeSeconds, TimingHint.TimingCallback listener) {
        if (loadingHelper == null) {
            loadingHelper = new LoadingHelper(this, 1);
            loadingHelper.setText(com.google.android.material.R.string.abc_activity_chooser_view_see_all);

            ViewStubUtils.getOrInflate(viewBinding.timingStub);
            arBottomHelper = new TimingHint(this, (ImageView) viewBinding.timingStub.getRoot(), loadingHelper);
        }
        arBottomHelper.start(timeSeconds, listener);
    }

    private void showFilterTip(Filter filterEntity, Runnable pendingTask, boolean isChange) {
        if (TextUtils.isEmpty(filterEntity.getName())) {
            return;
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            return;
        }

        if((cameraPresenter.getCameraParams().getCameraMode() == 3))
        {
            String tip = filterEntity.getName();
            tipView.show(tip, 0, 0, 1000);
        }else {
            filterEffectController.setMode(cameraPresenter.getCameraParams().getPictureRatio(),viewBinding.previewLayout.getMarginTopOfDisplayArea());
            int groupNum = filterEntity.getGroupNumber();
            FilterGroup filterGroup = ArDatabaseFactory.queryById(this, FilterGroup.class, groupNum);

            filterEffectController.showFilter(filterEntity, filterGroup, shouldShowFilterHint(), isChange);
        }
    }

    public void switchFilterTab(int filter, boolean fromSelect) {
        if (filter == 2) {
            ViewStubProxy guideStub = viewBinding.filterGuideStub;
            if (guideStub != null && guideStub.isInflated()) {
                ActivityTracker.setFilterTabNew(this, false);
            }
            ViewStubUtils.remove(viewBinding.filterGuideStub);
        }
        CameraParamsModel paramsModel = cameraPresenter.getCameraParams();

        int count = CameraPreferences.getFilterGuideCount(this);
        if (afHelper.getBottomPanelType() != 3){
            showBeautyFilterFragment();
            List<FilterGroup> ob =  cameraPresenter.getFilterRepository().loadFilterGroups(this);
            Debug.d("filtergroup",ob==null?"":ob.size()+"");
            if (ob != null && !ob.isEmpty() && FilterConfig.isProcessInternal(this)) {
                int type = CameraPreferences.getFilterTabType();
                boolean pro       = type == 1;
                if(count<=2&&pro){
                    CameraPreferences.setFilterGuideCount(this, count+1);
                }
                FilterParamsModel paramsModel1 = cameraPresenter.getFilterParams();
                beautyFilterViewModel.setFilterGroups(ob);
                beautyFilterViewModel.setShareOptionsAndFilter(paramsModel1.isFilterBlur(), paramsModel1.isFilterDark(), paramsModel1.getFilter(), fromSelect);
                beautyFilterFragment.selectTab(filter);

                cameraPresenter.setFilterTab(filter);
                cameraPresenter.setFilterPanelShowing(true);

                ViewStubUtils.hide(viewBinding.filterGuideStub);
                if (!SubscribePrefs.isSubscribeActive()) {
                    getString(androidxs.appcompat.R.style.Platform_ThemeOverlay_AppCompat);
                }
                filterPanelHidden = false;

                viewBinding.filterMask.setVisibility(cameraViewModel.isFullScreenMode() ?View.GONE: View.VISIBLE);
                afHelper.showFilterPanel(cameraPresenter.getCameraParams().getPictureRatio(),
                        getSupportFragmentManager(), pro ? beautyFilterFragment : getFilterFragment(type,false));
                updateFilterTab(type);

                indicatorBar.setTabSelected(type);

                if(count+1==2&&pro)
                {
                    viewBinding.filterGuideView.show();

                }
            } else {
                ToastUtils.show(this, R.string.does_unzip);
                return;
            }
            onFilterPanelToggled(false);
        } else {
            afHelper.hideFilterPanel(paramsModel.getPictureRatio(),
                    getSupportFragmentManager()
            );

            ViewStubUtils.showIfInflated(viewBinding.filterGuideStub);

            cameraPresenter.setFilterPanelShowing(false);
            runPendingMontage();
            onFilterPanelToggled(true);
        }
    }

    private void addArGroupFragments(FragmentTransaction transaction) {
        if (getSupportFragmentManager().findFragmentByTag("ArDiyGroupFragment") == null) {
            transaction.add(R.id.bottom_fragment_container, getDiyGroupFragment(), "ArDiyGroupFragment");
        }
        if (getSupportFragmentManager().findFragmentByTag("ArMaterialGroupFragment") == null) {
            transaction.add(R.id.bottom_fragment_container, getMaterialGroupFragment(), "ArMaterialGroupFragment");
        }
    }


    public void onArDialogResult(ArMaterial arEntity, int priorityRule, String tag) {
        if ("BaseArInAppDialog".equals(tag)) {
            if (priorityRule == 1) {
                if (currentArMaterial != null && arEntity != null) {
                    if (currentArMaterial.getId() == arEntity.getId()) {
                        int gnm = arEntity.getIsHot() != 1 ? arEntity.getGroupNumber() : 1;
                        selectArMaterial( arEntity, gnm);
                        currentArMaterial = null;
                    }
                }
            }
        }
    }

    private void toggleArGiphy(int priorityRule, boolean needTransparent, String searchKey) {
        if (!canShowArPanel()) {
            return;
        }
        if(giphyMaterialFragment==null) {
            showArGiphyFragment();
        }
        if (afHelper.getArPanelType() != 8) {
            cameraPresenter.getCameraParams().setShowArGiphyDialog(true);
            if (arStateHelper.isShowing()) {
                arStateHelper.setShowing(false);
            }
            afHelper.showGiphyPanel(cameraPresenter.getCameraParams().getPictureRatio(),
                    giphyMaterialFragment,
                    getSupportFragmentManager(), needTransparent,searchKey
            );
        } else {
            viewBinding.bottomBar.getRoot().setVisibility(View.VISIBLE);
            cameraPresenter.getCameraParams().setShowArGiphyDialog(false);
            if (arStateHelper.isShowing()) {
                arStateHelper.setShowing(true);
            }
            if (priorityRule == 1) {
                runPendingMontage();
            }
            afHelper.showArPanel(cameraPresenter.getCameraParams().getPictureRatio(),
                    cameraPresenter.getFilterParams(),
                    arGroupFragment,
                    getSupportFragmentManager(), priorityRule);
        }
    }


    private void reportFilterUsage(Filter filter,int priorityRule,boolean click) {
        if (filter == null) {
            return;
        }

        Map<String, String> map = new HashMap<>(4);
        map.put("", String.valueOf(priorityRule));
        String noValue = "";
        if(AbTestUtils.isRecommendFilterTest(this))
        {
            if(filter.getRecommendType()==1)
            map.put("\u662f\u5426\u7528\u63a8\u8350\u6ee4\u955c", "\u4f7f\u7528\u4e2a\u4eba\u63a8\u8350\u6ee4\u955c");
            else if(filter.getRecommendType()==2)
            map.put("\u662f\u5426\u7528\u63a8\u8350\u6ee4\u955c", "\u4f7f\u7528\u5730\u533a\u63a8\u8350\u6ee4\u955c");
            else
            map.put("\u662f\u5426\u7528\u63a8\u8350\u6ee4\u955c", "");
        }
        map.put("type", click ? "" : "");
        map.put("\u6ee4\u955c\u5217\u8868\u662f\u5426\u5c55\u5f00", isSpecialMode() ? "" : noValue);
    }

    private void reportGiphySearch(String query1, String faceTemplateId, String type) {
        String previous = cameraPresenter.getCameraParams().getArGiphySearchKey();
        if(previous!=null&&!TextUtils.isEmpty(previous))
        {
            Map<String, String> map = new HashMap<>(4);
            map.put("", previous);
            map.put("", query1);
            map.put("", cameraPresenter.getCameraParams().isGiphyProtocol() ?"deeplink": "");
            map.put("gif_id", type);
        }
    }

    private void reportArDiyMaterial(ArDiyMaterial diyMaterial, String eventId)
    {
        Map<String, String> map = new HashMap<>(4);
        map.put("", diyMaterial.getId()+"");
        map.put("", "ARDIY" + diyMaterial.getGroupNumber());
    }

    private void reportArDiyClick(ArDiyMaterial diyMaterial, int id, String eventId)
    {
        Map<String, String> map = new HashMap<>(4);
        map.put("\u624b\u52a8\u70b9\u51fb\u66f4\u6362\u7d20\u6750", diyMaterial.getId()+"");
        map.put("", "ARDIY" + diyMaterial.getGroupNumber()+"_"+id);
    }

    @Override
    public void showArGuide(int id, int priorityRule, String arGuideDetailUrl) {
        if (CameraPreferences.isArGuideEnabled(this)) {
            if (!TextUtils.isEmpty(arGuideDetailUrl)  && captureFinishedCallback == null) {
                captureFinishedCallback = new CaptureFinishedHandler(this, arGuideDetailUrl, id, priorityRule);
            }
        }
    }

    @Override
    public void showFilterGroup(FilterGroup data, final FilterSelectDialog.CameraStateListener innerHandler, String arguments, boolean isNetworkValid) {
        if(this.isFinishing())
        {
            return;
        }

        if(activityResultHandler !=null)
        {
            activityResultHandler =null;
        }

        activityResultHandler = new FilterSelectDialog(this,data).setSource("selfie_select");
        activityResultHandler.setSource(arguments).setNetworkValid(isNetworkValid).setListener(new CameraListenerProxy(this,innerHandler));
        activityResultHandler.show();
    }

    @Override
    public void onTouchEvent2(MotionEvent event) {
        if (gestureWidget == null) {
            gestureWidget = new GestureHelper(this, new GestureListener());
        }
        if (afHelper.getBottomPanelType() == 0
                && CameraPreferences.isTouchCaptureEnabled(this)
                && scrollOffset < DeviceUtils.dpToPxInt(5f)
                && !slideActive
                &&
                !cameraViewModel.isFullScreenMode()) {
            if (!CameraConstants.isFullRatioEnabled) {
                viewBinding.gestureView.handleTouchEvent(event);
            }
        }
        getDiyListener().onTouchEvent(event);
        gestureWidget.onTouchEvent(event);
    }


    public boolean checkLocationPermission(final ArMaterial arEntity, final int selectedId) {
        if (arEntity == null) {
            return false;
        }
        if (arEntity.getLocations() == 0) {
            return true;
        }

        final List toggles = PermissionChecker.getMissingPermissions(getApplicationContext());
        if (toggles == null || toggles.isEmpty()) {
            return true;
        } else {
            DebugSwitch.showDialog(this,
                    getString(R.string.ar_loc_ask_for_location),
                    this.getString(com.google.android.material.R.style.TextAppearance_Design_Hint),
                    this.getString(androidxs.core.R.style.TextAppearance_Compat_Notification_Title),
                    (dialog, which) -> {
                        selectedArMaterial = arEntity;
                        selectedMaterialIndex = selectedId;
                        cameraPresenter.requestPermissions(toggles, 2);
                    },
                    this.getString(com.google.android.material.R.style.TextAppearance_Design_HelperText),
                    (dialog, which) -> {
                        applyArMaterial(arEntity, selectedId);
                    },
                    null,
                    false);
            return false;
        }
    }


    public void showDownloadDialog(Activity activity,
                                   MaterialDownloadHelper.OnResultListener downloadListener,
                                   String entity,
                                   int type) {

        if(activity ==null)
        {return;}

        String FILE_SIZE = activity.getString(R.string.file_size);
        String fileAcceptNew = FILE_SIZE + "";

        if (NetworkUtils.isNetworkAvailable(activity)) {

            if (!ImageSegmentExecutor.getInstance().isDownloading(1)) {
                if (!NetworkUtils.isWifi(activity)) {
                    if (!activity.isFinishing() && type == 3) {
                        if (dialogAnchorView == null || (dialogAnchorView != null && !dialogAnchorView.isShown())) {
                            dialogAnchorView = DialogUtils.createMessageView(activity, activity.getString(R.string.dialog_down_mode_3g), -16777216, 15);
                            DialogUtils.showConfirmDialog(activity, dialogAnchorView,
                                    activity.getString(R.string.update_now),
                                    activity.getString(R.string.dialog_down_mode_3g_later),
                                    new MaterialDownloadCallback(this, activity, downloadListener, entity, fileAcceptNew, FILE_SIZE),
                                    false,
                                    false);
                        }
                    }
                    return;
                }
                if (type == 3) {
                    showDownloadProgress(activity, null, downloadListener, entity, fileAcceptNew, FILE_SIZE, true);
                } else {
                    showDownloadProgress(activity, null, downloadListener, entity, fileAcceptNew, FILE_SIZE,false);
                }
            } else if (type == 3) {
                showDownloadProgress(activity, null, downloadListener, entity, fileAcceptNew, FILE_SIZE,true);
            } else {
                showDownloadProgress(activity, null, downloadListener, entity, fileAcceptNew, FILE_SIZE,false);
            }

        } else if (type == 3) {
            if (dialogAnchorView == null || (dialogAnchorView != null && !dialogAnchorView.isShown())) {
                dialogAnchorView =  DialogUtils.createMessageView(activity, activity.getString(R.string.dialog_down_mode_no_wifi), -16777216, 15);
                DialogUtils.showNoticeDialog(activity, dialogAnchorView,
                        activity.getString(R.string.dialog_i_konw),
                        null,
                        new ResultCallback(this,downloadListener),
                        false,
                        false);
            }
        }
    }

    final void showDownloadProgress(Activity activity,
                                    Filter filter,
                                    MaterialDownloadHelper.OnResultListener downloadListener,
                                    String entity,
                                    String acceptNew,
                                    String fileSize,
                                    boolean canSkip) {

        if(downloadDialog==null) {
            downloadDialog =new LoadingDialog(activity, R.style.updateDialog);
         downloadDialog.setMessage(activity.getString(R.string.dialog_down_mode));
         downloadDialog.setCancelListener(dialog -> {
             ImageSegmentExecutor.getInstance().cancelDownload();
             if (downloadListener != null) {
                downloadListener.onResult(filter, false);
        }
        });
        }

        downloadDialog.setMessage(activity.getString(R.string.dialog_down_mode));
        if (!activity.isFinishing()&&canSkip) {
            if (!downloadDialog.isShowing()) {
                downloadDialog.show();
            }
        }

        ImageSegmentExecutor.getInstance().setDownloadCallback(
                new MaterialProgressCallback(this,acceptNew,fileSize,activity,downloadListener,filter,entity,canSkip));
        if(acceptNew.equals(fileSize+"")
                &&!ImageSegmentExecutor.getInstance().isDownloading(1)
                ) {
            ImageSegmentExecutor.getInstance().startDownload(1, entity);
        }
    }



    @Override
    public void showIntensityTip(String changeName, int priorityRule, boolean isButtonTip) {
        int filterIntensity = priorityRule;
        boolean hasIntensityChanged = filterIntensity > 0;
        changeName = changeName + "\n" + (hasIntensityChanged ? "+ " : filterIntensity < 0 ? "- " : "") + Math.abs(filterIntensity);
        if (isButtonTip) {
            tipView.show(changeName, 0, 0, 600);
        } else {
            tipView.show(changeName, 0, Integer.MAX_VALUE, 0);
        }
    }
}

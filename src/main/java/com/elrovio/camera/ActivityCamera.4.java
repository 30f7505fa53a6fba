package com.elrovio.camera;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.elrovio.camera.dialog.BaseArInAppDialog;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageController;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.montage.MontageMaterialFragment;
import com.elrovio.camera.montage.MontageMaterialViewModel;
import com.elrovio.camera.montage.MontageRequester;
import com.elrovio.camera.montage.bean.MontageDataManager;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.gesture.FilterContract;
import com.elrovio.camera.mvp.gesture.CameraPresenter;
import com.elrovio.camera.mvp.ar.ArFilterHelper;
import com.elrovio.camera.mvp.ar.ArHelpPanel;
import com.elrovio.camera.mvp.ar.TimingHint;
import com.elrovio.camera.mvp.ar.ViewStubUtils;
import com.elrovio.camera.param.DiyArConfig;
import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.widget.IndicatorBar;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.MaterialManager3;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.MaterialUnlockManager;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.widget.wheelview.WheelDatePickerDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArSearchMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArDiyGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.BeautyData;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CameraFragmentBaseBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.location.LocationSearchActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArMaterialUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

import app.beauty.pref.CameraPreferences;
import java.util.Calendar;
import java.util.HashMap;

public class ActivityCamera extends BaseActivityCamera implements FilterContract.FilterViewCallback,
    View.OnLayoutChangeListener, View.OnClickListener, DownloadListener {

    CameraFragmentBaseBinding binding;
    private IndicatorBar indicatorBar;
    CameraPresenter cameraPresenter;

    private boolean isReady;
    CameraViewModel cameraViewModel;
    private BeautyData beautyData;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private ArDiyGroupFragment arDiyGroupFragment;
    private ArMaterialGroupFragment arMaterialGroupFragment;
    private ArSearchMaterialFragment arSearchFragment;
    ArFilterHelper arFilterHelper;

    private boolean autoHideEnabled = false;

    private int countdownSeconds = 15;

    boolean albumOpenAllowed = false;

    private boolean faceDetectEnabled = false;

    private ArSearchListener arMaterialListener;
    private ArGroupListener arGroupListener;

    private BaseArInAppDialog materialDialog;

    private int selectedMaterialIndex;
    ArMaterial selectedArMaterial;

    ArTextEditFragment textEditFragment;

    private ArHelpPanel arStateHelper;
    private TimingHint arBottomHelper;

    boolean movingAverageVisible;
    MaterialManager3 materialManager;

    private boolean arSearchShowing = false;

    private MakeupFragment makeupFragment;

    private MontageController montageController;

    private MontageMaterialFragment montageMaterialFragment;
    private MontageDressUpViewModel dressUpViewModel;
    private MontageMaterialViewModel materialViewModel;

    // Builds the statistics parameters for the current paid AR material.
    private void reportArMaterial() {
        // Both the config and its entity must be present, or nothing is built. The maps below are
        // filled but never passed anywhere inside this method.
        if (cameraPresenter.getArConfig() != null && cameraPresenter.getArConfig().getArMaterialEntity() != null) {
            ArMaterial e = cameraPresenter.getArConfig().getArMaterialEntity();
            int id = cameraPresenter.getArConfig().getArMaterialId();
            boolean isCustom = ArMaterialUtils.isCustomMaterial(e);
            boolean isIp = ArMaterialHelper.isIpMaterial(e);

            // A custom paid material is counted only once it is unlocked; any other paid material
            // is counted straight away, and free materials are skipped.
            if (ArMaterialUtils.isPaidMaterial(BaseApplication.getApplication(), e)) {
                if (isCustom ) {
                    if (MaterialUnlockManager.getInstance().isUnlocked(materialManager.getMaterialEntity(id))) {
                        String.valueOf(id);
                        HashMap<String, String> map = new HashMap<>(4);
                        map.put("ID", "AR" + id);
                        map.put("来源", CameraPreferences.isOpenFromOtherEntry() ? "其他" : "自拍");
                        map.put("类型", isIp ? "IPAR" : "非IP付费AR");
                    }
                } else {
                    String.valueOf(id);
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("ID", "AR" + id);
                    map.put("来源", CameraPreferences.isOpenFromOtherEntry() ? "其他" : "自拍");
                    map.put("类型", isIp ? "IPAR" : "非IP付费AR");
                }

            }
        }
    }

    private void handleLocationSetting() {
        if (PermissionChecker.hasLocationPermission(this)) {
            int state = cameraPresenter.getLocationState();
            // State 2 with a known fix opens the place search centred on the current coordinates,
            // under request code 1, which onActivityResult reads back. State 1 asks the presenter
            // for a new location instead, and any other state does nothing.
            if (2 == state && cameraPresenter.hasLocationResult()) {
                Intent intent = new Intent(ActivityCamera.this, LocationSearchActivity.class);
                intent.putExtra("LONGITUDE", cameraPresenter.getLocation().getLongitude());
                intent.putExtra("LATITUDE", cameraPresenter.getLocation().getLatitude());
                startActivityForResult(intent, 1);
            }else {
                if (1 == state){
                    cameraPresenter.requestLocation(true,true);
                }
            }
        }else {
            String text = getString(R.string.ar_loc_to_allow_location);
            // Without the location permission, the positive button opens this app's system details
            // page, where the permission can be granted. A failure to start that screen is only
            // logged.
            DebugSwitch.showDialog(this, null,
                text, getString(com.google.android.material.R.style.TextAppearance_Design_Snackbar_Message), (dialog, which) -> {
                    Intent localIntent1 = new Intent();
                    localIntent1.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent1.setData(Uri.fromParts("package", getPackageName(), null));
                    try {
                        startActivity(localIntent1);
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
            }, getString(com.google.android.material.R.style.TextAppearance_Design_Counter), null, null,false);
        }
    }

    private void showDatePicker() {
        if (cameraPresenter.getArTextConfig().isDayCountMode()) {
            Calendar  calendar = cameraPresenter.getArTextConfig().getStartDate();
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            // The month is shifted up by one for the picker because Calendar.MONTH counts from 0;
            // a missing start date falls back to today.
            WheelDatePickerDialog.show(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                (year, month, day) -> {
                    Calendar calendar1 = Calendar.getInstance();
                    // The picker reports months from 1 to 12, while Calendar months start at 0, so
                    // one is taken off here; the matching plus one is added when the picker is
                    // opened.
                    calendar1.set(year, month - 1, day);

                    Calendar calendarNow = Calendar.getInstance();

                    // Whole days elapsed from the picked date to now, by integer division of the
                    // millisecond gap. A date picked earlier today gives 0, which then becomes 1,
                    // so the start day counts as day one; a future date gives a negative count
                    // that is passed on unchanged.
                    long diffDay = (calendarNow.getTimeInMillis() - calendar1.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                    if (diffDay >= 0) {
                        diffDay = diffDay + 1;
                    }
                    cameraPresenter.setArText(diffDay + "");
                    cameraPresenter.getArTextConfig().setStartDate(calendar1);
                });
        } else {
            showTextEditDialog();
        }
    }

    private void showFaceRectArea() {
        binding.ivFaceRectArea.setVisibility(View.VISIBLE);
        binding.ivFaceRectArea.setImageResource(R.drawable.icon_face_rect_area);
        binding.vFaceRectMask.setVisibility(View.VISIBLE);
        MontageRequester.reset();
        cameraPresenter.onShowFaceRect();
    }

    private void showFilterPanel() {
        hideTipIfShown();
        switchFilterTab(1, false);
    }

    private void confirmDiscardMontage() {
        // An unmodified montage is closed at once and its material cache cleared; otherwise the
        // user must confirm through the dialog before anything is discarded.
        if (!MontageDataManager.getInstance().isModified()) {
            hideMontageFragments();
            dressUpViewModel.resetMaterialCache();
            return;
        }
        String title = "";
        String message = getString(R.string.montage_discard_change);
        DialogUtils.showConfirmDialog(this, title, message, R.string.cancel, R.string.ok, new CameraReloadCallback(this));
    }

    private void restoreAfterMontage() {
        arFilterHelper.restore();
        // Reapplies the layout for the current picture ratio, since montage mode may have changed
        // it.
        applyCameraMode(cameraPresenter.getCameraConfig().getPictureRatio());
        updateLightHint(true);
    }

    private void checkBgmVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Pressing volume up while the AR background music is off but the music stream is audible
        // turns the music toggle on.
        if (!cameraPresenter.getArConfig().isArBgmOpen() && current > 0) {
            binding.cbArBgm.setChecked(true);
        }
    }

    private void removeArGroupFragments() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // The fragments are looked up by tag rather than taken from the fields, so copies restored
        // by the system after recreation are removed as well. The fields are reassigned to
        // whatever was found, possibly null.
        arDiyGroupFragment = (ArDiyGroupFragment) manager.findFragmentByTag("ArDiyGroupFragment");
        if (arDiyGroupFragment != null && arDiyGroupFragment.isAdded()) {
            transaction.remove(arDiyGroupFragment);
        }
        arMaterialGroupFragment = (ArMaterialGroupFragment) manager.findFragmentByTag("ArMaterialGroupFragment");
        if (arMaterialGroupFragment != null && arMaterialGroupFragment.isAdded()) {
            transaction.remove(arMaterialGroupFragment);
        }
        // Allowing state loss lets this run after onSaveInstanceState without an exception, at the
        // cost of the removal being lost if the state is then restored.
        transaction.commitAllowingStateLoss();
    }

    private void refreshDiyGroup() {
        if (arDiyGroupFragment != null && DiyArConfig.getInstance().hasChanged()) {
            arDiyGroupFragment.refresh();
        }
    }

    private void refreshMaterialGroup() {
        // A position of -1 means no material is selected, so there is nothing to refresh.
        if (arMaterialGroupFragment != null && arMaterialGroupFragment.getSelectedPosition() != -1) {
            arMaterialGroupFragment.refresh();
        }
    }

    private void showTextEditDialog() {
        // The fragment is built and wired only once; later calls show the same instance again with
        // its limit and listener kept.
        if (textEditFragment == null) {
            textEditFragment = new ArTextEditFragment();
            textEditFragment.setLimit(countdownSeconds);
            textEditFragment.setOnEditListener(new ArTextEditListener(this));
            textEditFragment.show(getSupportFragmentManager(), "ArTextEditFragment");
        } else {
            textEditFragment.show(getSupportFragmentManager(), "ArTextEditFragment");
        }
    }

    private void refreshSearchMaterial() {
        if (null != arSearchFragment && arSearchFragment.isAdded()) {
            arSearchFragment.refresh();
        }

    }

    public void updatePictureRatio() {
        // Ratio value 3 is treated as full screen. The value is posted, not set, so observers get
        // it on the main thread even when this is called from elsewhere.
        boolean isFullRatio = cameraPresenter.getCameraConfig().getPictureRatio() == 3;
        cameraViewModel.getPictureRatioData().postValue(cameraPresenter.getCameraConfig().getPictureRatio());
        if (beautyFilterFragment != null && beautyFilterFragment.isAdded()) {
            beautyFilterFragment.setFullRatio(isFullRatio);
        }
    }

    public ArDiyGroupFragment getDiyGroupFragment() {
        // Created lazily and cached, so callers always share one instance.
        if (this.arDiyGroupFragment == null) {
            arDiyGroupFragment = new ArDiyGroupFragment();
        }
        return arDiyGroupFragment;
    }

    @ArFilterHelper.FlashState
    public int getFlashState() {
        return arFilterHelper.getFlashState();
    }

    public ArMaterialGroupFragment getMaterialGroupFragment() {
        if (this.arMaterialGroupFragment == null) {
            arMaterialGroupFragment = new ArMaterialGroupFragment();
            // The tip listener is attached only when the fragment is created, so a fragment taken
            // from the manager elsewhere lacks it.
            arMaterialGroupFragment.setTipListener(new ArTipController(this));
        }
        return arMaterialGroupFragment;
    }

    public HashMap<Integer, MakeupParam> getMakeupParamMap2() {
        return cameraPresenter.getArConfig().getMakeupParamMap();
    }

    public CameraPresenter getCameraPresenter() {
        return cameraPresenter;
    }

    public void runPendingMontage() {
        // Does nothing unless face detection has been enabled.
        if (!faceDetectEnabled) {
            return;
        }
        showGifCameraTip();

    }

    public boolean isMontageOn() {
        return arSearchShowing;
    }

    public boolean isSpecialCameraMode() {
        // Each link is checked for null, so this is safe to call before the presenter or its
        // config exists; mode 2 is the special mode.
        return cameraPresenter != null
            && cameraPresenter.getCameraConfig() != null
            && cameraPresenter.getCameraConfig().getCameraMode() == 2;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the Giphy dialog, the moving-average view or a panel is open, keys get the default
        // handling, so volume keys neither change the music toggle nor reach the camera.
        if (cameraPresenter.getCameraConfig().isShowArGiphyDialog() || movingAverageVisible || isPanelShowing()) {
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                checkBgmVolume();
                return dispatchCameraKey(event);
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                muteBgmIfSilent();
                return dispatchCameraKey(event);
            case KeyEvent.KEYCODE_CAMERA:
                // The camera key is always consumed here, so it never reaches the default
                // handling.
                binding.btnCapture.handleCameraKey(event);
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The montage material fragment sees every result first, whatever its request code.
        if (montageMaterialFragment != null) {
            montageMaterialFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Codes 1, 35, 36, 56, 2 and 3 are handled here and end processing; every other code, and
        // any result that is not OK for those, falls through to the shared handlers below.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (cameraPresenter != null) {
                    // On this path data is read without a null check, so an OK result is expected
                    // to carry an intent.
                    cameraPresenter.setLocationName(data.getStringExtra("SELECT_WAYPOINT_NAME"), "", true);
                    cameraPresenter.onLocationChanged();
                }
            }
        } else if (resultCode == RESULT_OK
            && requestCode == 35
            && arGroupListener != null && selectedArMaterial != null && arMaterialGroupFragment != null) {
            if (materialDialog != null && materialDialog.isShowing()) {
                materialDialog.dismiss();
            }

            // Applies the material picked before the activity was started, only when the listener,
            // material and group fragment are all still present.
            arMaterialGroupFragment.applyMaterial(selectedArMaterial, selectedMaterialIndex);
        } else if ((resultCode == RESULT_OK) && (requestCode == 36)) {
            resetCameraState();
        } else if ((resultCode == RESULT_OK) && (requestCode == 56)) {
            binding.vArText.performLongClick();
        } else if ((resultCode == RESULT_OK) && (requestCode == 2)) {
            if (data != null) {
                String path = data.getStringExtra("RETURN_IMG_PATH");
                int faceIndex = data.getIntExtra("RETURN_FACE_INDEX", 0);
                showMontageLoading(path, null);
                // The loading view is shown first, then the upload runs off the main thread; face
                // index defaults to 0 when absent.
                TaskRunner.execute(new MontageTask(this, "UploadMontageImage", path, faceIndex));
            }
        } else if ((resultCode == RESULT_OK) && (requestCode == 3)) {
            if (data != null) {
                String path = data.getStringExtra("RETURN_IMG_PATH");
                materialViewModel.getSelectedImagePath().postValue(path);
            }
        } else {
            handleResult(requestCode, data);
            handleActivityResult(requestCode, resultCode);
            forwardDialogResult(requestCode, resultCode, data);
            forwardActivityResult(requestCode, resultCode, data);
            // Code 8667 reloads the AR materials after the shared handlers have run.
            if (requestCode == 8667) {
                cameraPresenter.refreshArMaterial();
            }
            if (montageController != null) {
                montageController.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed(true);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any popup is touched.
        if (ClickFilter.isFastClick()) {
            return;
        }
        // Every click except the settings button closes open popups first, so that button can
        // toggle its own popup.
        if (v.getId() != R.id.mIvSettingNew) {
            dismissPopups();
        }

        switch (v.getId()) {
            case R.id.pv_location:
                handleLocationSetting();
                break;
            case R.id.pv_edit_text:
                showDatePicker();
                break;
            case R.id.mIvSwitchCamera:
                switchCameraId();
                break;
            case R.id.mIvSettingNew:
                updateViewForMode(v);
                break;
            case R.id.mIvSwitchRatio:
                onPictureRatioChanged();
                // The ratio is changed first so the value read and posted afterwards is the new
                // one.
                updatePictureRatio();
                break;
            case R.id.mIvBack:
                handleBackPressed(false);
                break;
            case R.id.mIvFlash:
                updateFlashState();
                // The flash state is advanced before the camera config is passed on, so the new
                // mode is applied.
                arFilterHelper.updateFlashMode(cameraPresenter.getCameraConfig(), true);
                break;
            case R.id.tv_experience:
                ViewStubUtils.remove(binding.vsFilterExperience);
                // Removing the experience stub and turning off auto hide keep the hint from coming
                // back before the effect dialog opens.
                autoHideEnabled = false;
                resetTransientState();
                showFilterEffectDialog();
                break;
            case R.id.mIvMovieFilter:
                showMovieEffect();
                break;
            case R.id.ll_ar_core_paint:
                cameraPresenter.onArCorePaint();
                break;
            case R.id.vs_filter_explain:
                if (shouldShowFilterHint()) {
                    cameraPresenter.onFilterExplainClick();
                }
                break;
            case R.id.mIvAlbumNew:
                // The album stays closed in mode 2, and in mode 0 until albumOpenAllowed is set.
                if (cameraPresenter.getCameraConfig().getCameraMode() == 2 ||
                    (cameraPresenter.getCameraConfig().getCameraMode() == 0 && !albumOpenAllowed)) {
                    break;
                }

                reportAlbumEntry(1);
                break;
            case R.id.mMontageBack:
                // The full-ratio flag is cleared before leaving montage mode so the restored
                // layout does not use it.
                CameraConstants.isFullRatioEnabled = false;
                cameraPresenter.exitMontage();
                restoreAfterMontage();
                break;
            case R.id.piv_h5:
                Intent webIntent = new Intent(this, WebActivity.class);
                webIntent.putExtra("url", CameraPreferences.getH5Url(this));
                startActivity(webIntent);
                break;
            case R.id.mIvAr:
                enableAnalyAgent();
                Debug.h("dev", "ActivityCamera onClick ar");
                toggleArMode(true, binding.btnCapture.isRecording());
                break;
            case R.id.mIvFilter:
                // The first tap while the "new" badge shows also clears the badge, saves that it
                // was seen and selects tab 2; later taps only open the filter panel.
                if (binding.ivFilterNew.getVisibility() == View.VISIBLE) {
                    CameraPreferences.setShowFilterNew(false);
                    showFilterPanel();
                    binding.ivFilterNew.setVisibility(View.GONE);
                    indicatorBar.setTabSelected(2);
                    selectTab(2);
                } else {
                    showFilterPanel();
                }
                break;

            case R.id.mTvMontageAlbum:
                openAlbum();
                break;
            case R.id.mMontageSwitch:
                switchCameraId();
                break;
            default:
                break;
        }
    }

}

/*
 * Runs the AR material and makeup effect screen over a GL preview. It hosts a child material-group
 * fragment and turns the user's picks into ViewModel applyMaterial calls. It observes the
 * ViewModel's LiveData and pushes makeup parameters, adjustment levels, location and weather into
 * the MakeupController renderer. newInstance must supply the surface and sizes before the view
 * exists; onCreateView adds the group fragment, onViewCreated subscribes and lays out the preview,
 * and onResumed starts renderer setup on a background task. Shared state such as pendingMaterial,
 * materialSource and dataReady ties the callbacks together, and dataReady, set by onModeReset,
 * gates location and weather updates.
 */
package com.drarerix.came.beautymain.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.camera.ArMaterialHelper;
import com.elrovio.camera.ArTextEditFragment;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.dialog.BaseArInAppDialog;
import com.elrovio.camera.dialog.MaterialDialogFactory;
import com.elrovio.camera.mvp.ar.ViewStubUtils;
import com.elrovio.camera.mvp.gesture.CameraContract;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.elrovio.camera.widget.CheckImageView;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.ArLocation;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArWeather;
import com.drarerix.came.beautymain.data.MaterialSelection;
import com.drarerix.came.beautymain.data.MakeupSelection;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.viewmodel.ArEffectViewModel;
import com.drarerix.came.materialmanager.FilterGroupManager;
import com.drarerix.came.materialmanager.ArMaterialSelector;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.materialmanager.PaidMaterialManager;
import com.drarerix.came.util.ActivityTransitions;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.util.LanguageUtil;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.came.widget.wheelview.WheelDatePicker;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialPanel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialChecker;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.BeautyArEffectsFragmentBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.location.LocationSearchActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArMaterialUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

import app.beauty.effect.IndexListener;
import app.beauty.effect.MakeupController;
import app.beauty.pref.ArMaterialConfig;
import app.beauty.pref.SubscribePrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AREffectFragment extends BaseOpenGLFragment implements
        LifecycleOwner, CameraContract.CameraController.ModeListener, CheckImageView.OnCheckChangeListener, IndexListener {

    private static final String CURRENT_FRAME_TAG = "BeautyArCurrentFrame";

    /**
     * Receives makeup parameters, effect paths, location and weather. It starts null, so the calls
     * into it here are wrapped in null checks that let callbacks arrive before it is assigned.
     */
    MakeupController arRenderer;
    BeautyArEffectsFragmentBinding binding;

    /**
     * Material passed in through newInstance, or promoted from pendingMaterial after a successful
     * result 35. addGroupFragment uses it for preselection, and applyOrShowUnlockDialog applies it
     * or offers an unlock.
     */
    private ArMaterial currentMaterial;

    /**
     * Created in observeViewModel, which runs from onViewCreated, so code that runs earlier sees
     * null; several methods guard for that.
     */
    ArEffectViewModel viewModel;

    /**
     * Last material toggled or offered for purchase. Its getLocations value (0 none, 1 weather, 2
     * location) drives onLocationClick, onModeReset and onLocationLoaded. It is replayed after
     * permission request 2 and applied after activity result 35.
     */
    ArMaterial pendingMaterial;

    /**
     * List position paired with pendingMaterial, replayed into onMaterialToggled when permission
     * request 2 returns.
     */
    private int pendingPosition;

    TextView beautyNameView;
    TextView beautyValueView;

    /**
     * onResume restarts the renderer refresh timer only while this is true, and onDestroy resets
     * it to false.
     */
    AtomicBoolean resumed = new AtomicBoolean(false);

    /**
     * Built lazily by showTextEditDialog. showTextEditButton nulls it so the next edit tap builds
     * a fresh dialog that picks up the current textLimit.
     */
    ArTextEditFragment textEditFragment;

    private BaseArInAppDialog materialDialog;

    private ArMaterialGroupFragment materialGroupFragment;

    private ArMaterialPanel materialCallback;

    /**
     * Tab to preselect when there is no usable currentMaterial; 0 means no preference, so
     * addGroupFragment skips tab selection.
     */
    private int groupNumber;

    /**
     * Set true by onModeReset and false when the param LiveData emits null. applyLocation and
     * applyWeather do nothing while it is false.
     */
    private boolean dataReady;

    /**
     * Maximum text length given to the edit dialog when it is first built; onModeSwitched
     * overwrites it with the mode value.
     */
    private int textLimit = 5;

    /**
     * Position of the last toggled material in its list. applyTo copies it into the saved model,
     * and applyEdit builds the group position tag from it.
     */
    private int materialIndex = 0;

    /**
     * Filled by updatePreviewLayout with (0, 0, fitted width, fitted height) of the preview area.
     */
    Rect previewRect = new Rect();

    /**
     * Size of the material content. Together with the container size it sets the aspect-fit scale
     * in updatePreviewLayout.
     */
    private int materialWidth;
    private int materialHeight;
    /**
     * Taken from the surface view's width and height in newInstance; stays 0 when no surface view
     * is given.
     */
    private int containerWidth;
    private int containerHeight;

    private com.elrovio.camera.ArDeleteDialog materialListDialog;

    /**
     * Source label passed to every applyMaterial call and to event parameters. bindMaterial resets
     * it to this initial value, and applyOrShowUnlockDialog switches it to a different label.
     */
    private String materialSource = "\u4eba\u50cf\u7f8e\u989c";

    private LoadingDialog waitingDialog;


    /**
     * Bound to the main looper, so the delayed tip hide always runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single runnable instance lets removeCallbacks cancel an earlier pending hide before a new
     * one is posted.
     */
    private Runnable hideTipRunnable = this::hideTip;

    /**
     * Obtained in onCreate with the activity context; the delete dialog's dismiss listener looks
     * the selected material up here.
     */
    private CameraArMaterialManager materialManager;

    /**
     * Reuses one dialog instance. Only its first creation sets the length limit and the listener,
     * so a later textLimit change takes effect only after showTextEditButton discards the
     * instance.
     */
    private void showTextEditDialog() {
        if (textEditFragment == null) {
            textEditFragment = new ArTextEditFragment();
            textEditFragment.setMaxLength(textLimit);
            textEditFragment.setListener(new AREffectTextEditListener(this));
            if (textEditFragment != null) textEditFragment
                .show(getChildFragmentManager(), "ArTextEditFragment");
        } else {
            textEditFragment.show(getChildFragmentManager(), "ArTextEditFragment");
        }
    }

    /**
     * Shows the face tip only when the renderer reports no face, inflating its stub on first use.
     * The waiting dialog is dismissed whether or not the tip appears.
     */
    final void onDownloadFailed() {
        if (arRenderer != null) {
            if (!arRenderer.hasFace()) {
                ((ToastAnimationView) ViewStubUtils.getOrInflate(binding.stubFaceTips)).holdVisible(
                        3000);
            }
        }
        dismissWaitingDialog();
    }

    /**
     * Reads the material from the latest value of the param LiveData rather than the
     * currentMaterial field. It returns null as soon as any link in the chain (ViewModel,
     * LiveData, value, material) is missing.
     */
    final ArMaterial getCurrentMaterial() {
        ArMaterial material = null;
        if (viewModel != null) {
            if (viewModel.getParamLiveData() != null) {
                if (viewModel.getParamLiveData().getValue() != null) {
                    MakeupSelection selection = viewModel.getParamLiveData().getValue();
                    if (selection != null && selection.getMaterial() != null) {
                        material = selection.getMaterial();
                    }
                }
            }
        }
        return material;
    }

    /**
     * Lazily creates one callback so the group fragment and onRequestPermissionsResult talk to the
     * same object. The materialCallback field stays null until this has been called from
     * addGroupFragment.
     */
    private ArMaterialPanel getMaterialCallback() {
        if (materialCallback == null) {
            materialCallback = new MaterialCallback();
        }
        return materialCallback;
    }

    /**
     * Scans the six ids 800001 to 800006 (the upper bound is exclusive). It returns an empty
     * string when none are marked used; otherwise it returns a query fragment, e.g. used ids
     * 800002 and 800005 give "&used=[800002,800005]".
     */
    private String buildUsedParam() {
        boolean needAddUsed = false;
        for (int i = 800001; i < 800007; i++) {
            if (ArMaterialConfig.isTravelArUsed(activity, i)) {
                needAddUsed = true;
                break;
            }
        }
        if (!needAddUsed) {
            return "";
        }
        StringBuilder usedBuilder = new StringBuilder();
        usedBuilder.append("&used=[");
        for (int i = 800001; i < 800007; i++) {
            boolean used = ArMaterialConfig.isTravelArUsed(activity, i);
            if (used) {
                usedBuilder.append(String.valueOf(i) + ",");
            }
        }
        // Every appended id ends with a comma. The first loop's early return is what makes this
        // delete a trailing comma rather than the opening bracket.
        usedBuilder.deleteCharAt(usedBuilder.length() - 1);
        usedBuilder.append("]");
        return usedBuilder.toString();
    }

    /**
     * Builds the dialog once. Its dismiss listener re-reads the selected material: if it is
     * downloaded (getIsDownload() == 1) it is reapplied and the check is shown; otherwise the
     * effect is cleared and the level panel and check are hidden. This restores the state that
     * notifyChanged cleared before showing the dialog.
     */
    private void initDeleteDialog() {
        if (materialListDialog == null) {
            materialListDialog = new com.elrovio.camera.ArDeleteDialog(activity, true);
            materialListDialog.setOnDismissListener(dialogInterface -> {
                ArMaterial mMaterial =
                        materialManager.getMaterial(materialGroupFragment.getSelectedMaterialNumber());
                if (mMaterial != null && mMaterial.getIsDownload() == 1) {
                    viewModel.applyMaterial(mMaterial, materialSource);
                    binding.checkImage.setChecked(true);
                    binding.checkImage.setVisibility(View.VISIBLE);
                } else {
                    viewModel.applyMaterial(null, materialSource);
                    binding.checkImage.setChecked(false);
                    binding.linearLayoutRight.setVisibility(View.GONE);
                    binding.checkImage.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The blocking waiting dialog goes up before the init task is queued on TaskRunner;
     * dismissWaitingDialog is the path that takes it down, for example from onDownloadFailed.
     */
    private void initOpenGl() {
        showWaitingDialog();
        TaskRunner.execute(new AREffectInitTask(this, "initOpenGL"));
    }

    private void observeViewModel() {
        viewModel =
                ViewModelProviders.of(this).get(ArEffectViewModel.class);
        // A null selection resets the renderer with all-null parameters, turns beauty off and
        // clears dataReady, so location and weather updates stop until the next onModeReset.
        viewModel.getParamLiveData().observe(this, value -> {
            if (arRenderer != null) {
                if (value == null) {
                    dataReady = false;
                    arRenderer.setMakeupParams(null, null, null,
                            null, null, null, false, -1.0f, -1.0f, this);
                    arRenderer.setBeautyEnabled(false);
                } else {
                    // -1 marks a level that cannot be adjusted. After the division below it
                    // reaches the renderer as -0.01f, while the null branch above passes -1.0f.
                    int makeLevel = -1;
                    int beautyLevel = -1;
                    if (value.getMaterial() != null) {
                        ArMaterial material = value.getMaterial();
                        CameraArMaterialManager manager = CameraArMaterialManager.getInstance();
                        if (manager.isAdjustable(material)) {
                            // The stored make value is mapped through the material's
                            // getRealMakeLevel before use, while the beauty value is passed as
                            // stored.
                            makeLevel =
                                material.getRealMakeLevel(manager.getMakeLevelValue(material));
                            beautyLevel = manager.getBeautyLevelValue(material);
                            binding.linearLayoutRight.setVisibility(View.VISIBLE);
                            // The toggles are set up from the material's own level settings, where
                            // -1 hides a toggle, not from the stored slider values.
                            updateLevelBars(material.getMakeLevel(), material.getBeautyLevel());
                        } else {
                            binding.linearLayoutRight.setVisibility(View.GONE);
                        }
                    } else {
                        binding.linearLayoutRight.setVisibility(View.GONE);
                    }
                    // Levels are converted from a 0 to 100 scale to a fraction, e.g. a make value
                    // of 80 becomes 0.8f and a beauty value of 35 becomes 0.35f.
                    arRenderer.setMakeupParams(value.getMainParam(), value.getSubParam(), null,
                        value.getExtraParam(), value.getConfig(), value.getMaterialPath(),
                        value.isMakeupEnabled(), makeLevel * 1.0f / 100.0f, beautyLevel * 1.0f / 100.0f, this);
                    arRenderer.setBeautyEnabled(value.isBeautyEnabled());
                    // Refreshes the group list so its selection reflects the material just
                    // applied.
                    if (materialGroupFragment != null) {
                        materialGroupFragment.refresh();
                    }
                }
            }
        });
        // The pet, physical and hair observers ignore their payload and only nudge the renderer to
        // resend or refresh its data.
        viewModel.getPetLiveData().observe(this, value -> {
            if (arRenderer != null) {
                arRenderer.refreshBitmap();
            }
        });
        viewModel.getPhysicalLiveData().observe(this, value -> {
            if (arRenderer != null) {
                arRenderer.sendBitmapOnce();
            }
        });
        viewModel.getDyeHairLiveData().observe(this, value -> {
            if (arRenderer != null) {
                arRenderer.sendFaceData();
            }
        });
        // Location and weather results go through the same handlers as manual requests, so the
        // pendingMaterial rules apply to them; messages become toasts.
        viewModel.getLocationLiveData().observe(this, this::onLocationLoaded);
        viewModel.getWeatherLiveData().observe(this, this::onWeatherLoaded);
        viewModel.getMessageLiveData().observe(this, this::showToast);
    }

    /**
     * True only when a current material exists, counts as paid, and its paid-info id has not been
     * unlocked; a null current material counts as unlocked.
     */
    private boolean isPaidMaterialLocked() {
        return currentMaterial != null && ArMaterialUtils.isPaidMaterial(activity, currentMaterial) &&
                !PaidMaterialManager.getInstance()
                        .isUnlocked(currentMaterial.getArMaterialPaidInfoNumber());
    }

    /**
     * With permission granted, it acts only when pendingMaterial has a nonzero locations value.
     * Type 2 with a valid coordinate opens the location search with request 47, which
     * onActivityResult handles; type 1 refreshes location and weather. Without permission, a
     * dialog offers to open this app's settings page.
     */
    private void onLocationClick() {
        if (viewModel == null) return;
        if (PermissionChecker.isGranted(activity)) {
            // 权限已开启
            if (pendingMaterial == null) return;
            if (pendingMaterial.getLocations() == 0) return;
            int locations = pendingMaterial.getLocations();
            ArLocation location = viewModel.getLocation();
            if (locations == 2 && location.isValidCoordinate()) {
                // 打开地图
                Intent intent = new Intent(activity, LocationSearchActivity.class);
                intent.putExtra("LONGITUDE", location.getLongitude());
                intent.putExtra("LATITUDE", location.getLatitude());
                startActivityForResult(intent, 47);
            } else if (locations == 1) {
                // 重新请求定位信息
                viewModel.refreshLocationAndWeather(true, true);
            }
        } else {
            // 权限未开启，打开应用设置
            if (activity == null || activity.isFinishing()) return;
            String msg = getString(R.string.ar_loc_to_allow_location);
            DebugSwitch.showLocationDialog(activity, null, msg,
                    getString(R.string.setting),
                    (dialog, which) -> {
                        Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        // startActivity throws ActivityNotFoundException when no activity handles
                        // the intent, so the failure is only logged.
                        try {
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, getString(R.string.cancel),
                    null, null, false);
        }
    }

    /**
     * Ignored while the renderer is missing or in still-capture mode. Materials with a date open a
     * date picker seeded from the stored date (or today); others open the text edit dialog.
     */
    private void onEditTextClick() {
        if (arRenderer == null || arRenderer.isStillCapture()) {
            return;
        }
        if (viewModel.getLocationHelper().hasDate()) {
            //选择时间
            Calendar calendarDate = viewModel.getLocationHelper().getDate();
            if (calendarDate == null) {
                calendarDate = Calendar.getInstance();
            }
            // Calendar.MONTH counts from 0, so the picker gets month + 1 and the callback
            // subtracts 1 again; March is MONTH 2 and is shown as 3.
            WheelDatePicker.showDatePicker(activity, calendarDate.get(Calendar.YEAR),
                calendarDate.get(Calendar.MONTH) + 1, calendarDate.get(Calendar.DATE),
                (sYear, sMonth, sDay) -> {
                    Calendar calendar = Calendar.getInstance();
                    // 设置时间
                    calendar.set(sYear, sMonth - 1, sDay);
                    // calendar.set keeps the current time of day, so a date picked today is a few
                    // milliseconds behind the second getInstance.
                    long nowMillis = calendar.getTimeInMillis();
                    long currentMillis =
                            Calendar.getInstance().getTimeInMillis();
                    // Integer division by 86,400,000 ms truncates toward zero. A date three days
                    // back gives 3 and becomes 4; today gives 0 and becomes 1.
                    long diffDays = (currentMillis - nowMillis) / (1000 * 60 * 60 * 24);
                    if (diffDays >= 0) {
                        diffDays += 1;
                    }
                    // The same day-count string goes to the renderer as its effect path and to the
                    // ViewModel as the session key.
                    arRenderer.setEffectPath(String.valueOf(diffDays));
                    viewModel.setSessionKey(String.valueOf(diffDays));
                    viewModel.getLocationHelper()
                        .setDate(calendar);
                }
            );
        } else {
            //编辑文字
            showTextEditDialog();
        }
    }

    /**
     * A selected number of -1 means nothing is selected, so there is nothing to clear.
     */
    private void clearSelectedMaterial() {
        if (materialGroupFragment != null && materialGroupFragment.getSelectedMaterialNumber() != -1) {
            materialGroupFragment.clearSelection();
        }
    }

    /**
     * Applies without any lock check; callers check isPaidMaterialLocked first or have just
     * finished an unlock.
     */
    void applyCurrentMaterial() {
        viewModel.applyMaterial(currentMaterial, materialSource);
        binding.checkImage.setVisibility(View.VISIBLE);
        binding.checkImage.setChecked(true);
    }

    /**
     * When the current material is locked, it returns without applying. It shows a purchase dialog
     * only if both the paid-info number and the material number are valid (not -1). A pick made
     * inside that dialog is routed through the group fragment's tab, selection, scroll and apply.
     */
    final void applyOrShowUnlockDialog() {
        if (currentMaterial != null && viewModel != null) {
            if (isPaidMaterialLocked()) {
                if (currentMaterial.getArMaterialPaidInfoNumber() != -1
                        && currentMaterial.getNumber() != -1) {
                    // From here on, applyMaterial calls and the analytics in applyTo carry this
                    // other source label until bindMaterial resets it.
                    materialSource = "\u5176\u4ed6";
                    materialDialog = MaterialDialogFactory.create(activity, currentMaterial,
                            null, true, "\u5176\u4ed6");
                    // The dismiss listener releases the dialog but keeps the field, so onResume
                    // and forwardActivityResult can still reach it.
                    materialDialog.setOnDismissListener(dialogInterface -> {
                        if (materialDialog != null) {
                            materialDialog.release();
                        }
                    });
                    materialDialog.setOnMaterialSelectedListener((material, position) -> {
                        if (materialGroupFragment != null) {
                            materialGroupFragment.selectTab(material.getGroupNumber());
                            materialGroupFragment.selectMaterial(material.getNumber());
                            materialGroupFragment.scrollToSelected();
                            materialGroupFragment.applyMaterial(material, position);
                        }
                    });
                    materialDialog.show();
                }
                return;
            }
            applyCurrentMaterial();
        }
    }

    /**
     * The field is cleared only when the dialog was showing; a built but hidden dialog is kept and
     * reused by showWaitingDialog.
     */
    @Override
    public void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    /**
     * Builds a non-cancelable dialog once per show cycle; without an activity nothing is shown.
     */
    @Override
    public void showWaitingDialog() {
        if (activity == null) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = new LoadingDialog.LoadingDialogBuilder(activity)
                    .setCancelable(false)
                    .setThemeResId(R.style.waitingDialog)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        waitingDialog.show();
    }

    /**
     * Still capture is enabled before the base class applies the edit. A selected number above 0
     * counts as an AR material in use, and its position tag joins the group tag and materialIndex
     * with an underscore, e.g. index 3 gives "<group>_3".
     */
    @Override
    public void applyEdit() {
        if (arRenderer != null) {
            arRenderer.enableStillCapture();
        }
        super.applyEdit();

        if (materialGroupFragment != null) {
            boolean isUsingArMaterial = materialGroupFragment.getSelectedMaterialNumber() > 0;
            if (isUsingArMaterial) {
                Map<String, String> eventParam = new HashMap<>(4);
                String arPostion = ArMaterialUtils.getGroupTag(materialGroupFragment.getSelectedGroupNumber()) + "_" + materialIndex;
                String groupTag = arPostion;
                eventParam.put("AR\u7d20\u6750\u4f4d\u7f6e",
                    !isUsingArMaterial ? "\u672a\u4f7f\u7528" : groupTag);
                eventParam.put("AR\u7d20\u6750id",
                    !isUsingArMaterial ? "\u672a\u4f7f\u7528" :
                        materialGroupFragment.getSelectedMaterialNumber() + "");
                eventParam.put("ar_group",
                    isUsingArMaterial ? ArMaterialUtils.getGroupTag(materialGroupFragment.getSelectedGroupNumber()) : "\u672a\u4f7f\u7528");
            }
        }
    }

    /**
     * Dereferences materialGroupFragment without a check, so it requires the group fragment to
     * have been added. A selected non-IP material has its paid-info number unlocked; otherwise
     * lock is called with the selected material number.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();
        FilterGroupManager.getInstance().refresh(activity);
        ArMaterial mMaterial = CameraArMaterialManager.getInstance()
                .getMaterial(materialGroupFragment.getSelectedMaterialNumber());
        if (mMaterial != null && !ArMaterialHelper.isIpMaterial(mMaterial)) {
            PaidMaterialManager.getInstance().unlock(mMaterial.getArMaterialPaidInfoNumber());
        } else {
            PaidMaterialManager.getInstance().lock(materialGroupFragment.getSelectedMaterialNumber());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FilterGroupManager.getInstance().refresh(activity);
    }

    /**
     * Request 47 comes from the location search started in onLocationClick; the chosen waypoint
     * name replaces the location and is pushed to the renderer. Request 35 means a purchase
     * succeeded: the dialog closes and pendingMaterial becomes current and is applied. Every other
     * code goes to the material dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 47) {
            if (resultCode == Activity.RESULT_OK) {
                if (viewModel != null) {
                    // data is read without a null check, so a RESULT_OK for request 47 is expected
                    // to carry the extra.
                    viewModel.updateLocation(data.getStringExtra("SELECT_WAYPOINT_NAME"),
                        "", true);

                    applyLocation(viewModel.getLocation());
                }
            }
        } else if (requestCode == 35 && resultCode == Activity.RESULT_OK) {
            if (materialDialog != null && materialDialog.isShowing()) {
                materialDialog.dismiss();
            }
            setCurrentMaterial(pendingMaterial);
            applyCurrentMaterial();
        } else {
            forwardActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The base class handles the click first; then the back, save, location and edit-text views
     * are routed to their handlers.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_save:
                applyEdit();
                break;
            case R.id.pv_location:
                onLocationClick();
                break;
            case R.id.pv_edit_text:
                onEditTextClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        materialManager = CameraArMaterialManager.getInstance(activity);
    }

    /**
     * The group fragment is added during view creation, so it already exists when onViewCreated
     * and the ViewModel observers run.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.beauty_ar_effects_fragment, container, false);
        addGroupFragment();
        return binding.getRoot();
    }

    /**
     * removeMaterialGroup replaces the field with whatever the child manager holds under the tag,
     * so a restored instance is reused and only a missing one is built anew. Preselection prefers
     * an unlocked currentMaterial and falls back to groupNumber. commitAllowingStateLoss lets the
     * commit go through even after the state has been saved.
     */
    public void addGroupFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        removeMaterialGroup(transaction);
        if (materialGroupFragment == null) {
            materialGroupFragment = new ArMaterialGroupFragment();
            materialGroupFragment.setAutoSelect(true);
            materialGroupFragment.setMaterialListener(getMaterialCallback());
            materialGroupFragment.setSpanCount(3);
        }
        if (currentMaterial != null && !isPaidMaterialLocked()) {
            materialGroupFragment.selectTab(currentMaterial.getGroupNumber());
            materialGroupFragment.selectMaterial(currentMaterial.getNumber());
        } else if (groupNumber != 0) {
            materialGroupFragment.selectTab(groupNumber);
        }
        transaction.add(R.id.rl_ar_container, materialGroupFragment, "ArMaterialGroupFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Besides queuing the removal, this overwrites materialGroupFragment with the tagged instance,
     * or with null when none is attached.
     */
    private void removeMaterialGroup(FragmentTransaction transaction) {
        materialGroupFragment = (ArMaterialGroupFragment) getChildFragmentManager()
                .findFragmentByTag("ArMaterialGroupFragment");
        if (materialGroupFragment != null && materialGroupFragment.isAdded()) {
            transaction.remove(materialGroupFragment);
        }
    }

    /**
     * Stops the renderer timer, releases the purchase dialog, unregisters the delete dialog's
     * listener and clears the resumed flag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (arRenderer != null) {
            arRenderer.stopRefreshTimer();
        }
        if (materialDialog != null) {
            materialDialog.release();
            materialDialog = null;
        }
        if (materialListDialog != null) {
            materialListDialog.unregisterListener();
        }
        resumed.set(false);
    }

    @Override
    protected String getEditType() {
        return null;
    }

    /**
     * Each call reruns renderer initialization behind the waiting dialog.
     */
    @Override
    public void onResumed() {
        super.onResumed();
        initOpenGl();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (arRenderer != null) {
            arRenderer.stopRefreshTimer();
        }
    }

    /**
     * Code 2 matches the request made in onMaterialsChanged. The pending toggle is replayed
     * without reading grantResults, so the material is applied whether or not access was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2 &&
                materialCallback != null && pendingMaterial != null) {
            materialCallback.onMaterialToggled(false, pendingMaterial, pendingPosition);
        }
    }

    /**
     * The timer is restarted only when the resumed flag allows it; a purchase dialog that is still
     * showing is told the screen came back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumed.get()) {
            if (arRenderer != null) {
                arRenderer.startRefreshTimer();
            }
        }
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.onResumeReport();
        }
    }

    /**
     * Subscribing happens before super.onViewCreated, and the preview layout relies on the sizes
     * set in newInstance. checkBeauty switches the slider to the make level and checkMarkup to the
     * beauty level, each with a visible tip.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        beautyNameView = view.findViewById(R.id.tv_beauty_adjust_name);
        beautyValueView = view.findViewById(R.id.tv_beauty_adjust_value);

        observeViewModel();
        updatePreviewLayout();
        binding.viewDividerSecond.setOnTouchListener(new AREffectTouchListener(this));
        binding.pressImageLeft.setOnClickListener(this);
        binding.pressImageRight.setOnClickListener(this);
        binding.checkImage.setOnCheckImageViewCheckListener(this);
        binding.tvFrame.setVisibility(
                DebugSwitch.isDebug()
                        ? View.VISIBLE : View.GONE);
        binding.seekBar.setOnSeekBarChangeListener(new AREffectSeekBarListener(this));
        binding.checkBeauty.setOnClickListener(view1 -> updateMakeupSelection(true, true));
        binding.checkMarkup.setOnClickListener(view1 -> updateMakeupSelection(false, true));
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The index may arrive off the UI thread, so it is handed to a runnable posted to the UI
     * thread.
     */
    @Override
    public void onIndexChanged(int index) {
        com.drarerix.came.util.ThreadUtils.runOnUiThread(new AREffectFrameRateRunnable(this, index));
    }

    /**
     * dataReady is set before anything else so later applyLocation and applyWeather calls go
     * through. The current location (type 2) or weather (type 1) of pendingMaterial is then pushed
     * straight to the renderer.
     */
    @Override
    public void onModeReset() {
        dataReady = true;
        if (arRenderer != null) {
            if (viewModel != null) {
                if (pendingMaterial != null) {
                    if (pendingMaterial.getLocations() != 0) {
                        if (pendingMaterial.getLocations() == 2 &&
                                viewModel.getLocation() != null) {
                            ArLocation location = viewModel.getLocation();
                            arRenderer
                                    .setEffectParams(location.getCountry(),
                                            location.getCity());
                        } else if (pendingMaterial.getLocations() == 1 &&
                                viewModel.getWeather() != null) {
                            ArWeather weather = viewModel.getWeather();
                            arRenderer
                                    .setArEffect(weather.getWeatherCode(), weather.getDegree());
                        }
                    }
                }
            }
        }
    }

    public void showToast(String message) {
        ToastUtils.showToast(activity, message);
    }

    @Override
    protected ArrayList<Float> getParameters() {
        return null;
    }

    @Override
    protected boolean isAutoApply() {
        return true;
    }

    /**
     * Must be set before onViewCreated, because updatePreviewLayout divides by these values.
     */
    private void setMaterialSize(int width, int height) {
        this.materialWidth = width;
        this.materialHeight = height;
    }

    /**
     * A level of -1 hides and unchecks its toggle. When both levels exist the markup toggle is
     * selected first, so the slider shows the beauty level; with only a make level, the make
     * toggle is selected.
     */
    private void updateLevelBars(int makeLevel, int beautyLevel) {
        if (beautyLevel == -1) {
            binding.checkMarkup.setVisibility(View.GONE);
            binding.checkMarkup.setChecked(false);
        } else {
            binding.checkMarkup.setVisibility(View.VISIBLE);
            updateMakeupSelection(false, false);
        }
        if (makeLevel == -1) {
            binding.checkBeauty.setVisibility(View.GONE);
            binding.checkBeauty.setChecked(false);
        } else {
            binding.checkBeauty.setVisibility(View.VISIBLE);
            if (!binding.checkMarkup.isChecked()) {
                updateMakeupSelection(true, false);
            }
        }
    }

    /**
     * Aspect-fits the material inside the container and centres it. For example, a 1080x1920
     * container and a 1080x1440 material give scale min(1, 1.333) = 1, a 1080x1440 area, a top
     * margin of 240 and a left margin of 0. A container size of 0 gives scale 0 and a 0x0 area.
     */
    private void updatePreviewLayout() {
        RelativeLayout.LayoutParams dividerLayoutParams =
            (RelativeLayout.LayoutParams) binding.viewDividerSecond.getLayoutParams();
        float scale = Math.min((float) containerWidth / materialWidth,
            (float) containerHeight / materialHeight);
        int unitWidth = Math.round(materialWidth * scale);
        int unitHeight = Math.round(materialHeight * scale);
        dividerLayoutParams.width = unitWidth;
        dividerLayoutParams.height = unitHeight;
        int topMargin = (containerHeight - unitHeight) / 2;
        int leftMargin = (containerWidth - unitWidth) / 2;
        dividerLayoutParams.topMargin = topMargin;
        dividerLayoutParams.leftMargin = leftMargin;
        binding.viewDividerSecond.setLayoutParams(dividerLayoutParams);
        previewRect.set(0, 0, unitWidth, unitHeight);
    }

    /**
     * Does nothing without a current material. The slider's default mark comes from the material's
     * level and its progress from the stored value. With makeNeeded set, a tip appears and is
     * hidden after 1000 ms, replacing any hide already pending.
     */
    private void updateMakeupSelection(boolean makeVisible, boolean makeNeeded) {
        ArMaterial material = getCurrentMaterial();
        if (material == null) return;
        int progress;
        int realPosition;
        int resId;
        if (makeVisible) {
            binding.checkBeauty.setChecked(true);
            binding.checkMarkup.setChecked(false);
            realPosition = material.getMakeLevel();
            progress = CameraArMaterialManager.getInstance().getMakeLevelValue(material);
            resId = R.string.makeup_value;
        } else {
            binding.checkBeauty.setChecked(false);
            binding.checkMarkup.setChecked(true);
            realPosition = material.getBeautyLevel();
            progress = CameraArMaterialManager.getInstance().getBeautyLevelValue(material);
            resId = R.string.beauty_value;
        }
        binding.seekBar.setDefaultPosition(realPosition);
        binding.seekBar.setProgress(progress);
        if (makeNeeded) {
            showAdjustTip(getString(resId), progress);
            handler.removeCallbacks(hideTipRunnable);
            handler.postDelayed(hideTipRunnable, 1000);
        }
    }

    /**
     * Clears any running fade so the tip appears at once; the text reads as the label followed by
     * " +" and the value, e.g. "+40" after the label.
     */
    protected void showAdjustTip(String name, int beautyValue) {
        if (beautyNameView != null && beautyValueView != null && activity != null) {
            binding.viewDivider.clearAnimation();
            beautyValueView.setText(name + " +" + beautyValue);
            binding.viewDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts a fade-out on the tip; the listener receives the animation events when it ends.
     */
    protected void hideTip() {
        if (beautyNameView == null || beautyValueView == null) {
            return;
        }
        if (activity == null) return;
        Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        animation.setAnimationListener(new AREffectAnimationListener(this));
        binding.viewDivider.startAnimation(animation);
    }

    private void setContainerSize(int width, int height) {
        this.containerWidth = width;
        this.containerHeight = height;
    }

    /**
     * The mode value becomes the text length limit for the next dialog that is built.
     */
    @Override
    public void onModeSwitched(int mode) {
        this.textLimit = mode;
    }

    /**
     * Builds a default location from the default-country string with an empty city. It is stored
     * only when the ViewModel has none; otherwise the stored one is used. applyLocation is a no-op
     * until dataReady is true.
     */
    public void requestLocation() {
        // Initialize the location fields
        if (activity == null) {
            return;
        }
        ArLocation arLocation = new ArLocation(
            activity.getString(R.string.ar_loc_default_country), "");
        if (viewModel != null) {
            if (viewModel.getLocation() == null) {
                viewModel.setArLocation(arLocation);
            } else {
                arLocation = viewModel.getLocation();
            }
        }
        applyLocation(arLocation);
    }

    /**
     * Starts from fixed placeholder weather values, stored only when the ViewModel has no weather;
     * applyWeather is gated by dataReady.
     */
    public void requestWeather() {
        ArWeather arWeather =
                new ArWeather("101", "--");

        if (viewModel != null) {
            if (viewModel.getWeather() == null) {
                viewModel.setArWeather(arWeather);
            } else {
                arWeather = viewModel.getWeather();
            }
        }
        applyWeather(arWeather);
    }

    /**
     * Only acts for a pendingMaterial. Type 2 applies a non-null location. Type 1 asks for weather
     * when the coordinate is valid, and otherwise (or with no ViewModel) shows a failure toast.
     */
    public void onLocationLoaded(ArLocation location) {
        if (pendingMaterial != null) {
            int locations = pendingMaterial.getLocations();
            if (locations == 2) {
                if (location == null) return;
                applyLocation(location);
            } else if (locations == 1) {
                if (location != null && location.isValidCoordinate()) {
                    if (viewModel != null) {
                        viewModel.requestWeather();
                        return;
                    }
                }
                ToastUtils.showToast(activity, getString(R.string.ar_loc_failed));
            }
        }
    }

    public void onWeatherLoaded(ArWeather weather) {
        if (weather != null) {
            applyWeather(weather);
        }
    }

    /**
     * The container size is read from the surface view's current width and height, which View
     * reports as 0 before layout. The group number comes from the entry's material, or 0 when it
     * has none.
     */
    public static AREffectFragment newInstance(MTGLSurfaceView surfaceView, int materialWidth,
            int materialHeight, MaterialSelection entry) {
        AREffectFragment fragment = new AREffectFragment();
        fragment.setSurfaceView(surfaceView);
        if (entry != null) {
            fragment.setCurrentMaterial(entry.getMaterial());
            fragment.setGroupNumber(entry.getMaterial() != null ? entry.getMaterial().getGroupNumber() : 0);
        }
        if (surfaceView != null) {
            fragment.setContainerSize(surfaceView.getWidth(), surfaceView.getHeight());
        }
        fragment.setMaterialSize(materialWidth, materialHeight);
        return fragment;
    }

    /**
     * Ignored once the fragment is detached. The refresh button shows only for manual mode with
     * type 1 (weather) materials; type 2 and every other case hide it.
     */
    private void updateLocationButton(boolean isManual, ArMaterial material) {
        if (!isAdded()) return;
        if (isManual && material != null && material.getLocations() != 0) {
            if (material.getLocations() == 1) {
                ViewStubUtils.show(binding.stubLocation);
                binding.stubLocation.getRoot().setOnClickListener(this);
                String label = getString(R.string.ar_loc_refresh);
                ((PressTextView) binding.stubLocation.getRoot()).setText(label);
            } else {
                ViewStubUtils.hide(binding.stubLocation);
            }
            return;
        }
        ViewStubUtils.hide(binding.stubLocation);
    }

    /**
     * Discards the old text dialog so the next tap rebuilds it with the current limit. The label
     * depends on whether the location helper holds a date, which requires viewModel to be non-null
     * when isManual is true.
     */
    private void showTextEditButton(boolean isManual) {
        if (isManual) {
            ViewStubUtils.show(binding.stubEditText);
            binding.stubEditText.getRoot().setOnClickListener(this);
            if (textEditFragment != null) {
                textEditFragment = null;
            }
            TextView tvEdit = binding.stubEditText.getRoot().findViewById(R.id.pv_edit_text);
            if (viewModel.getLocationHelper().hasDate()) {
                tvEdit.setText(R.string.date_enter);
            } else {
                tvEdit.setText("Aa");
            }
        } else {
            ViewStubUtils.hide(binding.stubEditText);
        }
    }

    /**
     * Results that were not requests 47 or 35 reach the purchase dialog only while one exists.
     */
    private void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (materialDialog != null) {
            materialDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Checked turns still capture off, and unchecked turns it back on.
     */
    @Override
    public void onCheckChanged(ImageView source, boolean isChecked) {
        if (arRenderer != null) {
            if (isChecked) {
                arRenderer.disableStillCapture();
            } else {
                arRenderer.enableStillCapture();
            }
        }
    }

    /**
     * Records the selected AR id, list position and group in the saved model. A nonzero pay type
     * sets the reward flag to whether that paid info is unlocked.
     */
    @Override
    public void applyTo(ImageStackModel model) {
        super.applyTo(model);
        if (materialGroupFragment != null) {
            int materialNumber = materialGroupFragment.getSelectedMaterialNumber();
            model.setArID(materialNumber);
            model.setPosition(materialIndex);
            model.setArGroup(materialGroupFragment.getSelectedGroupNumber());
            int paidInfoNum = CameraArMaterialManager.getInstance(BaseApplication.getApplication())
                    .getPayType(materialGroupFragment.getSelectedMaterialNumber());
            if (paidInfoNum != 0) {
                boolean unlocked = PaidMaterialManager.getInstance().isUnlocked(paidInfoNum);
                model.setArVideoReward(unlocked);
                if (unlocked) {
                    String eleEast = String.valueOf(materialNumber);
                    Map<String, String> eventParam = new HashMap<>(4);
                    eventParam.put("ID", "AR" + materialNumber);
                    eventParam.put("\u6765\u6e90", materialSource);
                    eventParam.put("\u7c7b\u578b",
                            ArMaterialHelper.isIpMaterialId(materialNumber) ?
                                    "IPAR" : "\u975eIP\u4ed8\u8d39AR");
                } else if (ArMaterialHelper.isIpMaterialId(materialNumber) ||
                        !SubscribePrefs.isNotExpired() ||
                        !ArMaterialUtils.isEligible(CameraArMaterialManager.getInstance().getMaterial(materialNumber))) {
                    String eleEast = String.valueOf(materialNumber);
                    Map<String, String> eventParam = new HashMap<>(4);
                    eventParam.put("ID", "AR" + materialNumber);
                    eventParam.put("\u6765\u6e90", materialSource);
                    eventParam.put("\u7c7b\u578b",
                            ArMaterialHelper.isIpMaterialId(materialNumber) ?
                                    "IPAR" : "\u975eIP\u4ed8\u8d39AR");
                }
            }
        }
    }

    /**
     * Needs dataReady, a renderer and a location; any missing one drops the update silently.
     */
    public void applyLocation(ArLocation location) {
        if (dataReady && arRenderer != null && location != null) {
            arRenderer
                    .setEffectParams(location.getCountry(), location.getCity());
        }
    }

    /**
     * Same three guards as applyLocation; weather code and degree go to the renderer.
     */
    public void applyWeather(ArWeather weather) {
        if (dataReady && arRenderer != null && weather != null) {
            arRenderer
                    .setArEffect(weather.getWeatherCode(), weather.getDegree());
        }
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    private void setCurrentMaterial(ArMaterial currentMaterial) {
        this.currentMaterial = currentMaterial;
    }

    /**
     * Bridges the group fragment's panel callbacks to this fragment's state; many of its methods
     * are intentional no-ops or constant answers.
     */
    class MaterialCallback implements ArMaterialPanel {

        @Override
        public boolean isSelected(ArMaterial material) {
            return true;
        }

        /**
         * Asks whether to allow location access. Accepting stores the material and position and
         * requests the missing permissions with code 2, which onRequestPermissionsResult replays.
         * Declining applies the material right away.
         */
        @Override
        public void onMaterialsChanged(boolean checked, List<String> missing,
                ArMaterial material, int position) {
            DebugSwitch.showLocationDialog(activity, getString(R.string.ar_loc_ask_for_location),
                    getString(R.string.ar_loc_to_allow_location),
                    getString(R.string.ok), (dialog, which) -> {
                        pendingMaterial = material;
                        pendingPosition = position;
                        viewModel.requestPermissions(activity, missing, 2);
                    }, getString(R.string.no_thanks),
                    (dialog, which) -> onMaterialToggled(checked, material, position),
                    null, false);
        }

        /**
         * pendingMaterial is stored before applying so that onModeReset and the location handlers
         * see it. Text editing is offered when getEnableText is 1. A type 1 material seeds
         * placeholder weather and refreshes both location and weather, while type 2 seeds the
         * default location and refreshes with different flags.
         */
        @Override
        public void onMaterialToggled(boolean checked, ArMaterial material, int position) {
            pendingMaterial = material;
            pendingPosition = position;
            if (viewModel != null) {
                viewModel.applyMaterial(material, materialSource);
                showTextEditButton(material != null && material.getEnableText() == 1);
                updateLocationButton(true, material);
                if (materialGroupFragment != null && material != null) {
                    materialGroupFragment.selectMaterial(material.getNumber());
                }
                binding.checkImage.setVisibility(View.VISIBLE);
                binding.checkImage.setChecked(true);
                materialIndex = position;
                if (material != null) {
                    int locations = material.getLocations();
                    if (locations == 1) {
                        requestWeather();
                        viewModel.refreshLocationAndWeather(true, false);
                    } else if (locations == 2) {
                        requestLocation();
                        viewModel.refreshLocationAndWeather(false, false);
                    }
                }
            }
        }

        /**
         * Selecting material number 0 clears the list selection. The effect is removed and the
         * level panel, check, text and location buttons are hidden; the arguments are not read.
         */
        @Override
        public void onMaterialChecked(boolean checked, ArMaterial material) {
            if (materialGroupFragment != null) {
                materialGroupFragment.selectMaterial(0);
            }
            if (viewModel != null) {
                viewModel.applyMaterial(null, materialSource);
            }
            binding.linearLayoutRight.setVisibility(View.GONE);
            binding.checkImage.setVisibility(View.GONE);
            showTextEditButton(false);
            updateLocationButton(false, null);
        }

        @Override
        public void setTab(int tab) {
        }

        @Override
        public boolean isVisible() {
            return false;
        }

        @Override
        public boolean isLoading() {
            return false;
        }

        @Override
        public void setLoading(boolean loading) {
        }

        /**
         * Opens the travel AR web page, using the test address in debug builds. Query parameters
         * are appended in order, e.g. "?lang=en&used=[800001]&shared=0".
         */
        @Override
        public void reload() {
            Intent intent = new Intent();
            intent.setClass(activity, WebActivity.class);
            String urlTest = getString(R.string.travel_ar_h5_introduction);
            if (DebugSwitch.isDebug()) {
                urlTest = getString(R.string.travel_ar_h5_introduction_test);
            }
            urlTest = urlTest +
                    "?lang=" +
                    LanguageUtil.resolveLanguageCode(activity);
            urlTest += buildUsedParam();
            urlTest += "&shared=" +
                    (ArMaterialConfig.isTravelArShare(activity) ?
                            "1" : "0");
            intent.putExtra("url", urlTest);
            intent.putExtra("PARAMETER_FROM_AR_H5", true);
            activity.startActivity(intent);
            ActivityTransitions.slideUpIn(activity);
        }

        /**
         * Skips null materials and materials whose paid-info or material number is -1, and resets
         * materialSource to its initial label.
         */
        @Override
        public void bindMaterial(ArMaterial material, int position, RecyclerView.Adapter adapter) {
            if (material == null || material.getArMaterialPaidInfoNumber() == -1 ||
                    material.getNumber() == -1) {
                return;
            }
            materialSource = "\u4eba\u50cf\u7f8e\u989c";
            // A free material opens no purchase dialog: it is downloaded, then applied.
            if (!ArMaterialUtils.isPaidMaterial(activity, material)) {
                ArMaterialSelector.selectMaterial(activity, material, material.getGroupNumber(), materialSource,
                        new ArMaterialSelector.MaterialCallback() {
                            @Override
                            public void onMaterialClick(ArMaterial selected, int groupNumber) {
                                onMaterialToggled(true, selected, position);
                            }
                        });
                return;
            }
            // Paid materials go through a purchase dialog. pendingMaterial is set so that a result
            // 35 applies this material.
            materialDialog = MaterialDialogFactory.create(activity, material,
                    adapter, false, "\u4eba\u50cf\u7f8e\u989c");
            materialDialog.setOnDismissListener(dialogInterface -> {
                if (materialDialog != null) {
                    materialDialog.release();
                }
            });
            pendingMaterial = material;
            materialDialog.show();
        }

        @Override
        public void dismiss() {
        }

        @Override
        public void onDiyMaterialClick(ArDiyMaterial diyMaterial, int position) {
        }

        @Override
        public void onDiyMaterialUpdate(ArDiyMaterial diyMaterial, int position, boolean success) {
        }

        /**
         * Returns whatever ArMaterialChecker.canShow reports for this panel.
         */
        @Override
        public boolean isEmpty() {
            return ArMaterialChecker.canShow(this);
        }

        @Override
        public void showEmpty() {

        }

        @Override
        public void setEnabled(boolean enabled) {
        }

        @Override
        public void showError() {
            DialogUtils.showNetworkErrorDialog(activity);
        }

        /**
         * Clears the effect and the list selection and hides the level panel, check, text and
         * location buttons.
         */
        @Override
        public void hideKeyboard() {
            if (viewModel != null) {
                viewModel.applyMaterial(null, materialSource);
            }
            binding.linearLayoutRight.setVisibility(View.GONE);
            binding.checkImage.setVisibility(View.GONE);
            clearSelectedMaterial();
            showTextEditButton(false);
            updateLocationButton(false, null);
        }

        @Override
        public void scrollToTop() {
        }

        @Override
        public void clearSelection() {
        }

        /**
         * Clears the effect while the delete dialog is open; the dialog's dismiss listener
         * reapplies the selected material if it is still downloaded.
         */
        @Override
        public void notifyChanged() {
            initDeleteDialog();
            materialListDialog.show();
            if (viewModel != null) {
                viewModel.applyMaterial(null, materialSource);
            }
            Map<String, String> eventParam = new HashMap<>(4);
            eventParam.put("\u624b\u52a8\u70b9\u51fb\u66f4\u6362\u7d20\u6750", "kARMaterialNumberDelete");
            eventParam.put("AR\u7d20\u6750\u4f4d\u7f6e", "My_0");
            eventParam.put("ar_group", "my");
            eventParam.put("HOT\u63a8\u8350\u7c7b\u578b", "\u5176\u4ed6");
        }


        @Override
        public boolean isDownloading() {
            return false;
        }

    }

}

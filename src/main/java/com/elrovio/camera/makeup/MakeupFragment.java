/*
 * Hosts the camera screen's makeup picker: an expandable list of makeup groups and their variants,
 * a strength slider, a remove-all control and a touch listener on contractImage. initViews builds
 * the list, its divider decoration and the click handlers. initData then subscribes to the
 * fragment's view model, which supplies the group adapter and the selection, and to the
 * activity-wide camera view model, which supplies video mode, filter constraints and the current
 * ratio type. initData uses adapter and decoration, so initViews must run first. Every list click
 * must pass checkMakeupAllowed before the view model hears of it. Each selection or hide-slider
 * event pushes the view model's makeup parameters to the camera presenter.
 */
package com.elrovio.camera.makeup;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.CameraViewModel;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.param.MakeupManager;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.puckerrecyclerview.ExpandableAdapter;
import com.renvozo.puckerrecyclerview.GroupItem;
import com.renvozo.puckerrecyclerview.ScrollLeftLinearLayoutManager;
import com.drarerix.came.push.PushDialog;
import com.drarerix.came.util.AppLauncherUtils;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVMTransFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.MakeupFilterState;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MakeupFragmentBinding;

public class MakeupFragment extends BaseVMTransFragment<MakeupFragmentViewModel> {

    public static final String TAG = "MakeupFragment";
    //上一个选中的妆容
    private MakeupEntity selectedMakeup;

    /**
     * Updated from the camera's int events and passed to the view model's refresh and click calls.
     * It stays 0 until the first event arrives.
     */
    @CameraConstants.RatioModeDef
    int currentType;
    /**
     * Mirrors the filter state's makeup-support flag. It starts true so that clicks are allowed
     * before any filter state is published.
     */
    private boolean isMakeupEnabled = true;

    private ExpandableAdapter adapter;
    private MakeupGroupAdapter makeupAdapter;
    private MakeupFragmentBinding binding;
    private CameraViewModel cameraViewModel;
    private MakeupDividerDecoration decoration;
    /**
     * True while the camera's video mode is 3; here it only selects the panel background.
     */
    private boolean isLipstickMode;

    private void observeCameraViewModel() {
        // Scoped to the activity, so this fragment shares one CameraViewModel instance with the
        // activity.
        cameraViewModel = ViewModelProviders.of((BaseActivity) mActivity).get(CameraViewModel.class);
        cameraViewModel.getVideoModeLiveData().observe(this, videoMode -> {
            if (videoMode == null) {
                return;
            }
            isLipstickMode = videoMode == 3;
            if (isLipstickMode) {
                binding.containerLayout.setBackgroundColor(Color.parseColor("#73000000"));
                binding.backgroundView.setVisibility(View.GONE);
            } else {
                // 255 * 0.5 is 127.5, which truncates to alpha 127, giving half-opaque black with
                // backgroundView shown.
                int color = Color.argb((int)(255 * 0.5), 0, 0, 0);
                binding.containerLayout.setBackgroundColor(color);
                binding.backgroundView.setVisibility(View.VISIBLE);
            }
        });
        cameraViewModel.getFilterListLiveData().observe(this, filterListCallback -> {
            if (filterListCallback == null) {
                return;
            }
            isMakeupEnabled = filterListCallback.isMakeupSupported();
            // Reset is enabled only when makeup is supported and the filter is neither a makeup
            // filter nor makeup-locked. updateResetButton passes the same state on to the list
            // items.
            updateResetButton(isMakeupEnabled && !filterListCallback.isMakeupFilter()
                    && !filterListCallback.isMakeupLocked());
        });
        cameraViewModel.getIntEventLiveData().observe(this, type -> {
            if (null != type) {
                currentType = type;
            }
        });
    }

    private void showMakeupAppDialog() {
        // Launches the external makeup app when it is installed. Otherwise it shows a dialog built
        // from go_make_popup_window, whose listener handles the user's choice.
        if (AppLauncherUtils.isAppInstalled(mActivity, "com.renvozo.makeup")) {
            AppUtils.launchApp(mActivity, "com.renvozo.makeup");
        } else {
            PushDialog pushDialog = new PushDialog(mActivity, R.layout.go_make_popup_window, 1);
            pushDialog.setListener(new MakeupAppLaunchListener(this));
            pushDialog.show();
        }
    }

    private void confirmRemoveAll() {
        // With nothing selected the click does nothing at all: no check, no message, no dialog.
        if (viewModel.hasSelectedMakeup()) {
            if (!checkMakeupAllowed(true, false)) {
                return;
            }
            // The removal is requested from the view model before the confirmation dialog appears;
            // the dialog's listener then receives the user's answer.
            viewModel.onRemoveAllClick(currentType);
            DialogUtils.showTitledDialog(mActivity, mActivity.getString(R.string.remove_all_makeup),
                    mActivity.getString(R.string.dialog_confirm), mActivity.getString(R.string.cancel),
                    new MakeupRetryListener(this));
        }
    }

    @Override
    protected void initData() {
        // The group adapter arrives through LiveData, so makeupAdapter is null until the first
        // emission. The list adapter, the decoration and this field all receive the same instance.
        viewModel.getMakeupAdapterLiveData().observe(this, makeupTabItems -> {
            if (makeupTabItems == null) {
                return;
            }
            adapter.setManager(makeupTabItems);
            decoration.setAdapter(makeupTabItems);
            makeupAdapter = makeupTabItems;
        });
        viewModel.getHideAlphaBarLiveData().observe(this, makeupEntity -> {
            // Each hide event both hides the slider (GONE) and re-sends the current makeup
            // parameters to the camera.
            binding.makeupSeekBar.setVisibility(View.GONE);
            applyMakeupParams();
        });
        viewModel.getSelectedMakeupLiveData().observe(this, makeupEntity -> {
            // Before the adapter arrives, updateSelected is skipped but the parameters are still
            // applied.
            if (makeupAdapter != null) {
                makeupAdapter.updateSelected(makeupEntity);
            }
            applyMakeupParams();
        });
        observeCameraViewModel();
        // Loads the initial state for the current ratio type; onHiddenChanged repeats this each
        // time the fragment is shown again.
        viewModel.refreshMakeupState(currentType);
    }

    /** The chosen makeups become the makeup parameters that the camera renders with. */
    private void applyMakeupParams() {
        ((ActivityCamera) mActivity).getCameraPresenter()
                .applyMakeupMap(viewModel.getMakeupParams());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            viewModel.refreshMakeupState(currentType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_makeup;
    }

    @Override
    protected void initViews(View view) {
        // Every observer and handler below reads views through binding, so it is set first.
        binding = DataBindingUtil.bind(view);
        adapter = new ExpandableAdapter(mActivity);

        binding.makeupList.setAdapter(adapter);
        binding.makeupList.setLayoutManager(new ScrollLeftLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        binding.clearLayout.setOnClickListener(v -> confirmRemoveAll());
        binding.makeupSeekBar.setOnSeekBarChangeListener(new MakeupSeekBarListener());

        decoration = new MakeupDividerDecoration();
        binding.makeupList.addItemDecoration(decoration);

        // Returning false vetoes the click in the adapter; true lets it proceed after the view
        // model has recorded the choice. Checks run in this order: makeup allowed (hair conflict
        // included for a ready type-14 item), version support, network for items still to
        // download, then type-14 support.
        adapter.setChildClickListener(item -> {
            MakeupSubAdapter.MakeupSubItem subItem = (MakeupSubAdapter.MakeupSubItem) item;
            // isHairMakeup only matches type-14 items that need no download, so the hair-conflict
            // check is skipped for items still to fetch.
            if (!checkMakeupAllowed(true, isHairMakeup(subItem))) {
                return false;
            }
            selectedMakeup = subItem.getEntity();
            //阻止不支持版本的使用
            if (selectedMakeup != null &&
                    MakeupUtils.isUnsupportedVersion(
                            selectedMakeup.getVersionControl(), selectedMakeup.getMinVersion())) {
                // isUnsupportedVersion compares the entity's version-control type and minimum
                // version against a fixed limit.
                DialogUtils.showUpdateDialog(mActivity);
                return false;
            }
            if (subItem.needsDownload() && !ContextChecker.isNetworkAvailable(mActivity)) {
                DialogUtils.showNetworkErrorDialog(mActivity);
                return false;
            }
            // A ready type-14 item is refused while MakeupManager reports type 13 enabled; the
            // user sees a subtitle message rather than a dialog.
            if (isHairUnsupported(subItem)) {
                cameraViewModel.getCameraSubtitleLiveData()
                        .setValue(mActivity.getString(R.string.no_support_hair_and_background));
                return false;
            }
            viewModel.onChildItemClick(currentType, subItem);
            // The slider is shown only when the view model reports the entity's alpha as
            // adjustable; otherwise it keeps its previous visibility.
            if (viewModel.isAlphaAdjustable(subItem)) {
                showAlphaBar(subItem.getEntity());
            }
            return true;
        });
        // Clicking the currently expanded group hides the slider. Clicking another group shows the
        // slider for that group's selected child, or hides it when no child is selected.
        adapter.setGroupClickListener(item -> {
            if (!checkMakeupAllowed(true, false)) {
                return false;
            }
            MakeupGroupHolder.MakeupGroupItem groupItem = (MakeupGroupHolder.MakeupGroupItem) item;
            GroupItem group = makeupAdapter.getExpandedGroup();
            // Reference comparison: the expanded group object itself, not an equal item of the
            // same type.
            if (group == item) {
                showAlphaBar(null);
            } else {
                MakeupSubAdapter.MakeupSubItem subItem = makeupAdapter.getSelectedChild(groupItem);
                showAlphaBar(subItem != null ? subItem.getEntity() : null);
            }
            viewModel.onGroupItemClick(currentType, groupItem);
            viewModel.toggleGroup(groupItem);
            // false: the group was toggled here, the adapter must not toggle it back
            return false;
        });
        adapter.setItemClickListener(item -> {
            if (!checkMakeupAllowed(true, false)) {
                return false;
            }
            // Only the go item acts, and every path returns false.
            if (item instanceof MakeupGoViewHolder.MakeupGoItemType) {
                showMakeupAppDialog();
            }
            return false;
        });
        binding.contractImage.setContractTouchListener(new MakeupCompareListener(this));
        // Starts visible; the video-mode observer hides it for mode 3.
        binding.backgroundView.setVisibility(View.VISIBLE);
    }

    /**
     * The icon, press effect and label colour are updated on every call. The list rebinds, and the
     * slider may be hidden, only when the enabled state actually changes, so repeated filter
     * updates don't trigger notifyDataSetChanged.
     */
    public void updateResetButton(boolean isEnabled) {
        binding.iconImage.setImageResource(isEnabled ? R.drawable.makeup_reset_ic : R.drawable.makeup_reset_disable_ic);
        binding.iconImage.setPressEffectEnable(isEnabled);
        binding.resetText.setTextColor(isEnabled ? Color.WHITE : Color.LTGRAY);
        //改变子item的状态
        if (makeupAdapter != null && makeupAdapter.isEnabled() != isEnabled) {
            makeupAdapter.setEnabled(isEnabled);
            makeupAdapter.refreshChildState();
            // refreshChildState updates the item models. notifyDataSetChanged then rebinds every
            // visible row, including group cells that read isEnabled in bind.
            adapter.notifyDataSetChanged();
            if (!isEnabled) {
                // Disabling hides the slider so alpha can no longer be changed while makeup is not
                // allowed.
                showAlphaBar(null);
            }
        }
    }

    class MakeupSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags change alpha, so setProgress calls from showAlphaBar and
            // onStopTrackingTouch don't feed back. During a drag the value is sent with false; the
            // final value is sent with true.
            if (fromUser) {
                int val = adjustProgress(progress);
                viewModel.changeAlpha(val, false);
            }
        }

        // 接近默认值时吸附到默认值
        private int adjustProgress(int progress) {
            if (selectedMakeup == null) {
                return progress;
            }
            int defaultPosition = selectedMakeup.getDefaultAlpha();

            // Snaps within 2 of the default. With default 50, progress 48 to 52 becomes 50, while
            // 47 stays 47.
            return Math.abs(defaultPosition - progress) <= 2 ? defaultPosition : progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int val = adjustProgress(seekBar.getProgress());
            viewModel.changeAlpha(val, true);
            // Moves the thumb onto the snapped value. This call is not from the user, so
            // onProgressChanged ignores it.
            seekBar.setProgress(val);
        }
    }

    private boolean isHairUnsupported(@NonNull MakeupSubAdapter.MakeupSubItem subItem) {
        // Same match as isHairMakeup, refused only while type 13 is enabled in MakeupManager.
        return subItem.getEntity() != null &&
                !subItem.needsDownload() &&
                subItem.getEntity().getType() == 14 &&
                MakeupManager.getInstance().isType13Enabled(mActivity);
    }

    void showAlphaBar(MakeupEntity item) {
        if (item == null) {
            // INVISIBLE keeps the slider's space in the layout, unlike the GONE used by the
            // hide-slider observer.
            binding.makeupSeekBar.setVisibility(View.INVISIBLE);
        } else {
            binding.makeupSeekBar.setVisibility(View.VISIBLE);
            binding.makeupSeekBar.setDefaultPosition(item.getDefaultAlpha());
            binding.makeupSeekBar.setProgress(item.getAlpha());
        }
    }

    private boolean isHairMakeup(@NonNull MakeupSubAdapter.MakeupSubItem subItem) {
        return subItem.getEntity() != null &&
                !subItem.needsDownload() &&
                subItem.getEntity().getType() == 14;
    }

    /**
     * Stops at the first failing check, in this order: makeup filter active, makeup unsupported,
     * makeup locked, then hair conflict (only when checkHairChange is set). showTip posts the
     * matching message to the camera subtitle, and every caller here passes true. With a null
     * filter state, only the isMakeupEnabled check can fail.
     */
    public boolean checkMakeupAllowed(boolean showTip, boolean checkHairChange) {
        MakeupFilterState callback =
                cameraViewModel.getFilterListLiveData().getValue();
        //滤镜对美妆的约束
        if (callback != null && callback.isMakeupFilter()) {
            if (showTip) {
                cameraViewModel.getCameraSubtitleLiveData()
                        .setValue(mActivity.getString(R.string.makeup_filter_no_support_makeup));
            }
            return false;
        }
        //美妆选项约束
        if (!isMakeupEnabled) {
            if (showTip) {
                cameraViewModel.getCameraSubtitleLiveData()
                        .setValue(mActivity.getString(
                                R.string.cur_filter_no_support_makeup));
            }
            return false;
        }
        //美妆滤镜约束
        if (callback != null && callback.isMakeupLocked()) {
            if (showTip) {
                cameraViewModel.getCameraSubtitleLiveData()
                        .setValue(mActivity.getString(
                                R.string.cur_filter_no_support_makeup));
            }
            return false;
        }
        if (callback != null && checkHairChange && callback.isHairConflict()) {
            if (showTip) {
                cameraViewModel.getCameraSubtitleLiveData()
                        .setValue(mActivity.getString(R.string.cur_filter_no_support_makeup));
            }
            return false;
        }
        return true;
    }
}

/*
 * Background task that sets up the native beauty engine, loads the image for the main beauty
 * screen and then picks the first tool to open. With a saved-state bundle it restores the image
 * path, save URI and edit stack, and finishes the activity if the path is empty or the file is
 * gone. Without a bundle it clears the cache and loads activity.imagePath, and
 * NativeBitmapReadyListener passes the result to the renderer. Both paths then post one UI-thread
 * block that rejects an invalid display bitmap, dismisses the dialog, and routes by intent extras,
 * fromType and the web entity's mode.
 */
package com.drarerix.came.beautymain.activity;

import android.arch.lifecycle.Lifecycle;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvozo.core.JNIConfig;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.drarerix.came.beautymain.fragment.BeautyFilterEffectsFragment;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.nativecontroller.ImageStack;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.FilterConfig;

class ImageLoadTask extends NamedTask {
    /**
     * Saved-state bundle; a null value selects the fresh-load path.
     */
    final Bundle bundle;
    final MainActivityBeauty activity;
    /**
     * Progress dialog, dismissed only once the display bitmap proves valid; it may be null.
     */
    final Dialog dialog;

    ImageLoadTask(MainActivityBeauty activity, String name, Bundle bundle, Dialog dialog) {
        super(name);
        this.activity = activity;
        this.bundle = bundle;
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        // The controller is assigned first because every later step, in both branches and in the
        // UI block, reads it through the activity.
        activity.beautyController = BeautyImageManager.getInstance();
        // Native init with the beauty directory runs before any image is restored or loaded.
        JNIConfig.instance().ndkInit(BaseApplication.getApplication().getApplicationContext(),
                AppPaths.getBeautyDirPath());
        if (bundle != null) {
            activity.beautyController.setFaceOverlay(activity.renderController);
            activity.beautyController.setHotAreaView(activity.faceHotArea);
            // With no real bitmap yet, the open module fragment is closed on the UI thread; the
            // restore below still goes ahead.
            if (activity.beautyController.getRealBitmap() == null) {
                activity.runOnUiThread(() -> activity.closeModuleFragment());
            }
            // The empty default means a missing key falls into the failure branch below.
            activity.imagePath = bundle.getString("EXTRA_IMAGE_PATH", "");
            activity.savePicUri = bundle.getParcelable("EXTRA_SAVE_PIC_PATH_URI");
            // An empty path and a path whose file is gone both lead to the toast-and-finish
            // branch.
            if (!TextUtils.isEmpty(activity.imagePath)
                    && FileUtils.exists(activity.imagePath)) {
                ImageStack stack = (ImageStack) bundle.getSerializable("IMAGE_STACK");
                // The edit history is rebuilt from the serialized stack; getSerializable gives
                // null when the IMAGE_STACK key is absent.
                activity.beautyController.restoreFromStack(activity.imagePath, stack);
                NativeBitmap nativeBitmap = activity.beautyController.getRealBitmap();
                if (nativeBitmap != null) {
                    activity.renderController.setBitmap(nativeBitmap);
                }
                activity.runOnUiThread(() -> {
                    // Undo/redo stays locked while the history is at the original image or a share
                    // fragment is open.
                    activity.undoRedoLocked = activity.beautyController.isAtOrigin() || activity.shareFragment != null;
                    activity.refreshUndoRedoState();
                });
                DebugSwitch.trace(activity);
            } else {
                activity.runOnUiThread(new FinishActivityTask(this));
                // Returning here skips the newbie guide and the shared UI block, so no bitmap
                // checks run for a missing file.
                return;
            }
        } else {
            // Fresh load: the cache is cleared before the overlay and hot area are wired and the
            // load starts; the bitmap reaches the renderer in
            // NativeBitmapReadyListener.onComplete.
            activity.beautyController.clearCache();
            activity.beautyController.setFaceOverlay(activity.renderController);
            activity.beautyController.setHotAreaView(activity.faceHotArea);
            activity.beautyController.loadImage(activity.imagePath, new NativeBitmapReadyListener(this));
        }
        // Reached after a successful restore and after every fresh-load start.
        activity.showNewbieGuide();
        activity.runOnUiThread(() -> {
            // A null or invalid display bitmap ends the screen: toast, clear imagePath, finish,
            // with none of the routing below.
            if (activity.beautyController.getShowBitmap() == null || !BitmapUtils.isValid(activity.beautyController.getShowBitmap().getImage())) {
                ToastUtils.showLongToast(activity, R.string.image_bad);
                activity.imagePath = null;
                activity.finish();
            } else {
                if (!activity.beautyController.hasFaceData()) {
                    activity.advanceTabFragment.disableAiPortraitItems();
                }
                // This block is posted after the restore branch's block, so it runs later and
                // overrides that lock; for example, a restore at the origin first sets true, then
                // this sets false.
                activity.undoRedoLocked = false;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                AnalyticsAgent.logEvent("到达高级美颜");
                // Routing takes the first match in this order: scrawl extra, filter extra,
                // fromType 2, reshape extra, relight extra, the web entity mode, then the enhance
                // fallback.
                if (activity.getIntent().getBooleanExtra("EXTRA_TO_SCRAWL", false)) {
                    activity.onBeautificationClick();
                } else if (activity.getIntent().getBooleanExtra("EXTRA_TO_FILTER", false)) {
                    // If FilterConfig.isProcessInternal is false, a toast is shown and the return
                    // skips the intuitive-UI setup, analyticsEnabled and hasEdited below.
                    if (FilterConfig.isProcessInternal(activity)) {
                        activity.openFragment(
                                BeautyFilterEffectsFragment.newInstance(
                                        activity.glSurfaceView),
                                activity.buildBaseArgs(true, false),
                                false);
                    } else {
                        ToastUtils.showToast(activity, R.string.does_unzip);
                        return;
                    }
                } else if (activity.fromType == 2) {
                    // fromType 2 records the guide origin before the wrinkle tool opens.
                    BeautyPreferences.setFromGuide(activity, true);
                    activity.onWrinkleClick();
                } else if ((activity.fromType == 1 || activity.fromType == 39) && activity.getIntent().getBooleanExtra("EXTRA_TO_RESHAPE", false)) {
                    // Reshape needs fromType 1 or 39 and the reshape extra; fromType 1 without the
                    // extra falls through to the relight and web-mode checks.
                    activity.savingFlag = true;
                    activity.openReshape();
                } else if (activity.getIntent().getBooleanExtra("EXTRA_TO_RELIGHT", false)) {
                    activity.onLightingClick();
                } else {
                    // Modes are compared ignoring case, so "AR" matches "ar"; a null webEntity
                    // skips every mode test and reaches the enhance check.
                    if (activity.webEntity != null && "ai_beauty".equalsIgnoreCase(activity.webEntity.getMode())) {
                        activity.onAiPortraitClick();
                    } else if (activity.webEntity != null && "boken_lens".equalsIgnoreCase(activity.webEntity.getMode())) {
                        activity.baseEditRadio.setChecked(true);
                        activity.onFilterClick();
                    } else if (activity.webEntity != null && "disperse".equalsIgnoreCase(activity.webEntity.getMode())) {
                        activity.baseEditRadio.setChecked(true);
                        activity.onDisperseClick();
                    } else if (activity.webEntity != null && "Remodel".equalsIgnoreCase(activity.webEntity.getMode())) {
                        activity.onFaceReshapeClick();
                    } else if (activity.webEntity != null && "mosaic".equalsIgnoreCase(activity.webEntity.getMode())) {
                        activity.baseEditRadio.setChecked(true);
                        activity.onPreviewClick(activity.webEntity.getItem());
                    } else if (activity.webEntity != null && "ar".equalsIgnoreCase(activity.webEntity.getMode())) {
                        // With a null viewModel the ar mode does nothing.
                        if (activity.viewModel != null) {
                            activity.showDelayedTip(null, false);
                            activity.viewModel.handleWebEntity(activity.webEntity);
                        }
                    } else if (activity.webEntity != null && "makeup".equalsIgnoreCase(activity.webEntity.getMode())) {
                        activity.openMakeupModule();
                        activity.showDelayedTip(null, false);
                    } else if (activity.webEntity != null && "remover".equalsIgnoreCase(activity.webEntity.getMode())) {
                        activity.onRemoverClick();
                    } else if (!activity.getIntent().getBooleanExtra("EXTRA_TO_ENHANCE", false) && (BeautyPreferences.isEnterAienhance(activity) || activity.beautyController.hasFaceData())) {
                        // Reached when EXTRA_TO_ENHANCE is false and either the AI-enhance
                        // preference is set or the image has face data; here frame mode opens a
                        // tool and other cases show help or tips.
                        if (activity.webEntity != null && "remover".equalsIgnoreCase(activity.webEntity.getMode())) {
                            activity.onRemoverClick();
                        } else if (activity.webEntity != null && "frame".equalsIgnoreCase(activity.webEntity.getMode())) {
                            activity.baseEditRadio.setChecked(true);
                            activity.onPresetClick(activity.webEntity.getItem());
                        } else {
                            //显示指南栏
                            if (BeautyPreferences.isBeautyMainGestureTipShown(activity)) {
                                activity.inflateHelpTip();
                            } else {
                                // Beauty tips show at most once: only with no web entity, a
                                // tracked version code below 70000 and the tips flag unset, and
                                // the flag is saved right after.
                                if (activity.webEntity == null &&
                                        ActivityTracker.getVersionCode(activity) < 70000 && !BeautyPreferences.isBeautyViTipsShown(activity)) {
                                    activity.showBeautyTips();
                                    BeautyPreferences.setBeautyViTips(activity, true);
                                }
                            }
                        }

                    } else {
                        // Fallback when the enhance extra is set, or when there is neither the
                        // preference nor face data; the base edit tab is checked before enhance
                        // opens.
                        activity.baseEditRadio.setChecked(true);
                        activity.onEnhanceClick();

                    }
                }

                // Intuitive-UI hints need no web mode, face data, the 2.0 group and the gesture
                // tip not yet shown.
                if ((activity.webEntity == null || TextUtils.isEmpty(activity.webEntity.getMode())) && activity.beautyController.hasFaceData() && BeautyPreferences.isIntuitiveUi20Group() && !BeautyPreferences.isBeautyMainGestureTipShown(BaseApplication.getApplication())) {
                    boolean intuitiveUseCount = BeautyPreferences.isIntuitiveUseBelowLimit(activity);
                    boolean intuitiveUi21Group = BeautyPreferences.isIntuitiveUi21Group();
                    // The hint runs when the use count is below the limit or the user is in the
                    // 2.1 group.
                    if (intuitiveUseCount || intuitiveUi21Group) {
                        if (AbTestUtils.isIntuitiveUiEnabled(activity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
                            activity.faceHotArea.setVisible(false);
                        } else {
                            // Rendering is disabled while the count is below the limit; for
                            // example, a 2.1-group user past the limit gets setEnabled(true).
                            activity.renderController.setEnabled(!intuitiveUseCount);
                        }
                        if (AbTestUtils.isAnyIntuitiveUi()) {
                            activity.renderController.setHotArea(activity.faceHotArea.getHotArea(0));
                        }
                        if (intuitiveUseCount) {
                            // Only below the limit is the hot area scheduled to hide, 2000 ms
                            // later.
                            activity.faceHotArea.postDelayed(activity.hideFaceAreaRunnable, 2000);
                        }
                        activity.refreshClickTips();
                        // The stored count goes up once for each entry that shows the hint.
                        BeautyPreferences.incrementIntuitiveUseCount(BaseApplication.getApplication());
                    }
                }
                activity.analyticsEnabled = true;
                // Entry stats are reported here only if the activity has already reached RESUMED.
                if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    activity.reportEntryStats();
                }
                // Set last and only on the success path; the bad-bitmap and filter returns leave
                // it unchanged.
                activity.hasEdited = true;
            }
        });
    }
}

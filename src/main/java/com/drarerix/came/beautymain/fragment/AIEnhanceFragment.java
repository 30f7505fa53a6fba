/*
 * Screen that blends an AI-enhanced version of the photo over the processed photo. onViewCreated
 * shows how many free uses are left and starts a task that copies the model file. onFirstShow
 * marks the page ready. doAiEffect starts the enhancement task once the view, the page and the
 * model file are all ready, and onEnhanceFinished retries it when the model task ends. The apply
 * path runs prepareApply and then checkUnlock. checkUnlock applies the effect for subscribers,
 * buyers, flagged users or while free uses remain, and otherwise opens the subscription page or a
 * purchase dialog. The slider level sets the blend strength in buildResultBitmap.
 */
package com.drarerix.came.beautymain.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.MixingUtil;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.data.FeatureFlags;
import com.drarerix.came.beautymain.nativecontroller.BeautyStepController;
import com.drarerix.came.beautymain.nativecontroller.NativeController;
import com.drarerix.came.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.dialog.PurchaseDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.ai.model.ModelFileHelper;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * AIEnhanceFragment — AI-powered photo enhancement module.
 * Unlock gating: FeatureFlags unlock + free time limit check.
 */
public class AIEnhanceFragment extends BaseNativeMultiFaceFragment {

    /**
     * Checked for purchase and free unlock in prepareApply, onViewCreated and checkUnlock. The
     * purchase dialog passes the same string as a literal.
     */
    public static final String UNLOCK_ENHANCE_ID = "com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_enhance";

    /**
     * Progress is divided by 100 to give the blend fraction in buildResultBitmap and the filter
     * alpha in onFirstShow.
     */
    SeekBar levelSeekBar;
    NativeController processController;
    RealtimeFilterImageView processImageView;
    protected float levelValue;
    private TextView freeTimeText;
    /**
     * Set in onViewCreated. It is one of three conditions doAiEffect waits for.
     */
    private boolean viewReady;
    /**
     * Set in onFirstShow.
     */
    private boolean effectReady;
    /**
     * Makes the enhancement start at most once, even though doAiEffect is called from both
     * onFirstShow and onEnhanceFinished.
     */
    private boolean effectApplied;
    /**
     * Set by onEnhanceFinished. After that, a missing model file cancels the screen instead of
     * waiting.
     */
    private boolean modelTaskDone;

    /**
     * Filled in onViewCreated and shown in the value tip by doAiEffect.
     */
    String title = "";

    private PurchaseDialog purchaseDialog;

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekListener(this);

    @Override
    protected BeautyStepController createController() {
        // Created lazily and kept, so repeated calls return the same controller; onCreateView
        // checks it to decide pendingSelect.
        if (processController == null) {
            processController = new NativeController();
        }
        return processController;
    }

    @Override
    protected int computeSelectIndex() {
        int index = BeautyModuleConfig.getDefaultLevel();
        return index;
    }

    @Override
    protected int getModuleType() {
        return 2;
    }

    @Override
    protected void onCompareDown() {
        // While compare is held, the original picture is shown.
        updateView(true, false);
    }

    @Override
    protected void onHelpClick() {
    }

    @Override
    protected void prepareApply() {
        // Owners report 0. Non-owners report 1 while they have fewer than three uses, and
        // otherwise 1 or 2 depending on the subscription, reward and unlock settings; checkUnlock
        // then decides the actual outcome.
        if (!CameraPreferences.isPurchased(UNLOCK_ENHANCE_ID)
                && !SubscribePrefs.isSubscribed()) {
            if (BeautyPreferences.getEnhanceUseCount() < 3) {
                reportStatistics(1);
            } else if (SubscribePrefs.isSubscribeEnabled(activity)) {
                if (!BeautyPreferences.isRewardEnabled()) {
                    reportStatistics(2);
                } else {
                    Activity temp = activity;
                    if (0 == 0 && FeatureFlags.getInstance().isUnlocked()) {
                        reportStatistics(1);
                    } else {
                        reportStatistics(2);
                    }
                }
            } else {
                reportStatistics(2);
            }
        } else {
            reportStatistics(0);
        }
        checkUnlock();
    }

    @Override
    protected void prepareCancel() {
        // Each guard exits quietly. The cancel task runs through TaskRunner behind a waiting
        // dialog, and its follow-up calls the static updateView.
        if (activity == null) {
            return;
        }
        if (processController == null) {
            return;
        }
        if (isBusy()) {
            return;
        }
        showWaitingDialog();
        TaskRunner.execute(new AIEnhanceCancelTask(this, "AiCancel"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the dialog that checkUnlock created or found, if there is one.
        if (purchaseDialog != null) {
            purchaseDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.beauty_aienhance_fragment, container, false);
        levelSeekBar = (SeekBar) view.findViewById(R.id.sb_beauty_aienhance_level);
        levelSeekBar.setOnSeekBarChangeListener(seekListener);
        // When a controller already exists, the slider starts at the default level; otherwise it
        // starts at 0.
        pendingSelect = processController != null;
        levelSeekBar.setProgress(pendingSelect ? BeautyModuleConfig.getDefaultLevel() : 0);

        processImageView = (RealtimeFilterImageView) view.findViewById(R.id.riv_beauty_process_show);
        // All three image layers get the same show bitmap, so the first frame matches before any
        // filter is applied.
        if (processController != null && processController.getShowBitmap() != null) {
            processImageView.setImageBitmap(processController.getShowBitmap().getImage());
            processImageView.setBlurDarkBitmap(processController.getShowBitmap().getImage());
            processImageView.setFilterBitmap(processController.getShowBitmap().getImage());
        }
        freeTimeText = (TextView) view.findViewById(R.id.tv_free_time);
        View operatorContainer = view.findViewById(R.id.ll_beauty_operator_container);
        com.drarerix.came.beautymain.utils.BeautyViewUtils.adaptContainer(activity, operatorContainer);
        BeautyPreferences.setEnterAienhance(activity, true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        title = getString(R.string.beauty_main_ai_enhance);
        titleView.setText(title);
        setContrastButtonEnabled(true);
        viewReady = true;

        // Free users get 3 free uses; show remaining count
        int remaining = 3 - BeautyPreferences.getEnhanceUseCount();
        if (remaining < 0) remaining = 0;

        freeTimeText.setVisibility(View.VISIBLE);
        freeTimeText.setText(getString(R.string.free_time_left) + remaining);

        // Subscribers and buyers have no use limit, so the counter is hidden.
        if (SubscribePrefs.isSubscribed() || CameraPreferences.isPurchased(UNLOCK_ENHANCE_ID)) {
            freeTimeText.setVisibility(View.GONE);
        }

        // Copy AI HDR model file
        TaskRunner.execute(new AIEnhanceTask(this, "CopyAIHDR"));
    }

    void checkUnlock() {
        // The checks are joined by OR, so any one of them is enough. On success the flag for this
        // module is cleared, so a one-time unlock is used up, and the use count goes up even for
        // subscribers. Example: a count of 2 is allowed and becomes 3; the next call fails the
        // under-three check.
        if (SubscribePrefs.isSubscribed()
                || BeautyPreferences.getEnhanceUseCount() < 3
                || CameraPreferences.isPurchased(UNLOCK_ENHANCE_ID)
                || CameraPreferences.isUnlockedFree(UNLOCK_ENHANCE_ID)
                || FeatureFlags.getInstance().isFlagSet(getModuleId())) {
            // User can apply
            FeatureFlags.getInstance().setFlag(getModuleId(), false);
            BeautyPreferences.addEnhanceUseCount();
            applyAiEffect();
        } else if (SubscribePrefs.isSubscribeEnabled(activity)) {
            if (!BeautyPreferences.isRewardEnabled()) {
                GoFunctionUtils.openSubscribe(activity, "增强");
            } else {
                Activity temp = activity;
                if (0 == 0 && FeatureFlags.getInstance().isUnlocked()) {
                    showPurchaseDialog();
                } else {
                    GoFunctionUtils.openSubscribe(activity, "增强");
                }
            }
        } else if (getActivity() != null) {
            // Looks up an existing dialog by the "AIEnhance" tag before building a new one, so
            // repeated taps do not stack dialogs.
            purchaseDialog = (PurchaseDialog) getActivity()
                    .getSupportFragmentManager().findFragmentByTag("AIEnhance");
            if (purchaseDialog == null) {
                purchaseDialog = new PurchaseDialog.Builder()
                        .setProductId("com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_enhance")
                        .setTheme(com.google.android.material.R.style.Platform_MaterialComponents_Light_Dialog)
                        .setImageRes(R.drawable.ai_enhance_model)
                        .setDescription(getString(R.string.enhance_description))
                        .setOnResultListener(success -> {
                            // A successful purchase applies the effect directly, without adding to
                            // the use count.
                            if (success) {
                                applyAiEffect();
                            }
                        })
                        .build();
            }
            // Shown only when it is not already attached or visible.
            if (!purchaseDialog.isAdded() && !purchaseDialog.isVisible()) {
                purchaseDialog.show(getActivity().getSupportFragmentManager(), "AIEnhance");
            }
        }
    }

    /**
     * Uses the same guards as prepareCancel, then applies the effect in ApplyTask behind a waiting
     * dialog.
     */
    private void applyAiEffect() {
        if (activity == null) return;
        if (processController == null) return;
        if (isBusy()) return;
        showWaitingDialog();
        TaskRunner.execute(new ApplyTask(this, "AiApply"));
    }

    final NativeBitmap buildResultBitmap() {
        try {
            NativeBitmap result = processController.getProcessBitmap();
            // The blend fraction is progress / 100; for example, 60 blends 0.6 of the enhanced
            // bitmap over the processed one.
            MixingUtil.alphaMix(result, processController.getEnhancedBitmap(), levelSeekBar.getProgress() * 1.0f / 100);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // If the blend throws, the processed bitmap is returned as it is.
            return processController.getProcessBitmap();
        }
    }

    private void doAiEffect(int level) {
        try {
            // Without the model file the operation waits for the model task, and is cancelled
            // only once that task is done.
            boolean modelExists = ModelFileHelper.isModelReady(activity, "GeneralEnhanceModelFile_10bit.bin");
            if (!modelExists) {
                if (modelTaskDone) {
                    prepareCancel();
                }
                // The early return leaves effectApplied false, so a later call can start the
                // effect once the model exists.
                return;
            }
            // All three flags must hold and the effect must not have started yet.
            if (viewReady && effectReady && !effectApplied) {
                if (processController != null) {
                    showAdjustValue(title, BeautyModuleConfig.getDefaultLevel(), true);
                }
                if (processController != null && !isBusy()) {
                    TaskRunner.execute(new EnhanceLevelTask(this, "AiDoEffect", level));
                }
                // Set whether or not the task started, so the effect is not started again on this
                // page.
                effectApplied = true;
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    private void reportStatistics(@BeautyModuleConfig.BeautyModeType int mode) {
        // Builds a map with the slider progress under the statistics key.
        final Map<String, String> m = new HashMap<>(2);
        m.put(getString(R.string.meitu_statistics_beauaienhance_key),
                String.valueOf(levelSeekBar.getProgress()));
    }

    private void updateView(final boolean visible, final boolean delayed) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Runs on the UI thread because the cancel task calls it from a worker thread.
        activity.runOnUiThread(() -> {
            if (processController != null) {
                if (processController.getOriginalBitmap() != null
                        && processController.getShowBitmap() != null) {
                    // When delayed is true, the filter layer is reloaded from the show bitmap and
                    // refreshed before the original-image toggle.
                    if (delayed) {
                        processImageView.setFilterBitmap(processController.getShowBitmap().getImage());
                        processImageView.refreshFilter(() -> {});
                    }
                    processImageView.setShowOriginalBitmap(visible);
                }
                // A controller error disables the apply button through setErrorShown.
                boolean showError = processController.shouldShowError();
                setErrorShown(showError);
            }
        });
    }

    /** After the cancel work the picture and its error state are shown again. */
    static void updateView(AIEnhanceFragment fragment) {
        fragment.updateView(false, false);
    }

    /** Called once the model task is done: the effect runs if the page is ready for it. */
    void onEnhanceFinished() {
        // Set before doAiEffect, so a still-missing model now leads to prepareCancel.
        modelTaskDone = true;
        doAiEffect(100);
    }

    /** A failed enhancement leaves nothing to apply. */
    private void setErrorShown(boolean shown) {
        setApplyEnabled(!shown);
    }

    private boolean isBusy() {
        return false;
    }

    @Override
    protected void setFaceProgress(int progress) {
        // Null-checked because the slider exists only after onCreateView.
        if (levelSeekBar != null) {
            levelSeekBar.setProgress(progress);
        }
    }

    @Override
    protected void onRewardCancelled() {
        // Cancelling the reward sends the user to the subscription page.
        super.onRewardCancelled();
        GoFunctionUtils.openSubscribe(activity, "增强");
    }

    @Override
    protected void onRewardVideoRequested() {
        super.onRewardVideoRequested();
        // Asking for a reward video also opens the subscription page.
        GoFunctionUtils.openSubscribe(activity, "增强");
    }

    @Override
    protected void onRewardCompleted() {
        super.onRewardCompleted();
        // After the reward, the unlock checks run again, so a flag set for this module lets the
        // effect apply.
        checkUnlock();
    }
    @Override
    protected void onFirstShow() {
        // Setting effectReady before the call lets doAiEffect start if the view and model are
        // already ready.
        effectReady = true;
        doAiEffect(100);
        // The filter layer's opacity follows the current slider level.
        processImageView.setFilterAlpha(levelSeekBar.getProgress() / 100f);
    }

    @Override
    protected void onCompareUp() {
        // Releasing compare shows the processed picture again.
        updateView(false, false);
    }

    @Override
    protected void onFaceIndexChanged(int index) {
    }
}

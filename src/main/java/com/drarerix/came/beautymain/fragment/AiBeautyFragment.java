/*
 * Shows an AI beauty filter over the image being edited and lets the user set its strength with a
 * seek bar. Applying the result is gated by subscription, purchase, trial unlock, a per-module
 * flag or remaining free uses. In onViewCreated the current bitmap from alphaProcessor is handed
 * to updateHelper. Its state data is observed, and on success the filter bitmap is shown and the
 * click barrier is lifted. applyEdit records a purchase state and then calls applyOrPurchase. That
 * method either starts AiBeautyApplyTask, falls back to the base apply, or opens a purchase dialog
 * or subscription page.
 */
package com.drarerix.came.beautymain.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.MixingUtil;
import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.data.FeatureFlags;
import com.drarerix.came.beautymain.nativecontroller.AlphaProcessor;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.nativecontroller.BeautyStepController;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.dialog.PurchaseDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.ai.AiUpdateHelper;
import app.beauty.config.FeatureSwitch;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.SubscribePrefs;

import java.util.HashMap;
import java.util.Map;

public class AiBeautyFragment extends BaseBeautyModuleFragment {

    public static final String PRODUCT_ID_AI_PORTRAIT = "com.drarerix.cameraselfie.sweetface.beauty.plus.unlock_ai_portrait";

    /**
     * Created lazily by createController and returned as this module's step controller;
     * blendResult and onViewCreated read its current bitmap.
     */
    AlphaProcessor alphaProcessor;//控制效果

    private AiUpdateHelper updateHelper;

    RealtimeFilterImageView filterImageView;

    /**
     * Mirrors the click barrier: false while touches are blocked, true once the filter has been
     * shown. onBackPressed reads it.
     */
    private boolean filterReady;

    private View clickBarrier;//点击屏障，拦截点击事件
    SeekBar seekBar;
    private PurchaseDialog purchaseDialog;


    private boolean isActivityFinishing() {
        return activity == null || activity.isFinishing();
    }


    /**
     * Checks are ORed, so any one of them lets the apply go ahead. A purchase-dialog success or a
     * finished reward video calls this again, which retries the checks.
     */
    private void applyOrPurchase() {

        boolean allowApply = SubscribePrefs.isNotExpired()
                || FeatureSwitch.getUsedCount() < FeatureSwitch.freeCount
                || CameraPreferences.isPurchased(PRODUCT_ID_AI_PORTRAIT) || CameraPreferences.isTrialUnlocked(PRODUCT_ID_AI_PORTRAIT)
                || FeatureFlags.getInstance().isFlagSet(getModuleId());

        if (allowApply) {

            // The free-use counter grows on every allowed apply, including for subscribers and
            // buyers. The per-module flag is cleared, so that grant covers only one apply.
            FeatureSwitch.addUsedCount();
            FeatureFlags.getInstance().setFlag(getModuleId(), false);
            // At progress 0 no blend is run. Control falls through to the base applyEdit at the
            // end of the method.
            if (seekBar.getProgress() != 0) {
                // If the activity is gone or finishing, or there is no processor, the method
                // returns without applying anything.
                if (activity == null || alphaProcessor == null || isActivityFinishing()) {
                    return;

                }
                showWaitingDialog();//显示loading
                TaskRunner.execute(new AiBeautyApplyTask(this, "AiApply"));
                return;

            }
        } else {
            // With the subscription switch on, the purchase dialog appears only when purchases are
            // enabled and FeatureFlags reports unlocked; otherwise the subscription page opens.
            // With the switch off, the dialog is always shown.
            boolean supportGoogleSub = SubscribePrefs.isSubscribeSwitchOn(activity);
            if (supportGoogleSub) {
                if (BeautyPreferences.isGooglePurchaseEnabled()) {
                    if (FeatureFlags.getInstance().isUnlocked()) {
                        showPurchaseDialog();
                        return;
                    }
                }
                GoFunctionUtils.openSubscribeWithSource(activity, "AI美颜");
                return;
            }
            showPurchaseDialog();
            return;
        }
        super.applyEdit();
    }

    /** The base apply, for the task that commits the blend off the UI thread. */
    final void finishApply() {
        super.applyEdit();
    }

    /**
     * Wraps the AI result in a new NativeBitmap and mixes the current bitmap into it by the
     * seek-bar ratio. For example, progress 60 gives a ratio of 0.6. If any step throws, the
     * unblended current bitmap is returned instead.
     */
    final NativeBitmap blendResult() {
        try {
            NativeBitmap blendResult = NativeBitmap.createBitmap(updateHelper.getResultBitmap());
            //0的时候传0，100的时候传1
            final float beautyMixRatio = (float) seekBar.getProgress() * 1.0f / 100.0f;
            MixingUtil.alphaMix(blendResult,
                    alphaProcessor.getCurrentBitmap(), beautyMixRatio);
            return blendResult;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return alphaProcessor.getCurrentBitmap();
    }


    @Override
    protected BeautyStepController createController() {
        if (alphaProcessor == null) {
            alphaProcessor = new AlphaProcessor();
        }
        return alphaProcessor;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the filter has been shown, that is, while the click
        // barrier is still active.
        if (!filterReady) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void applyEdit() {


        // The state order is: purchased or subscribed gives 0; free uses left gives 1; otherwise 1
        // only when the purchase-dialog path would be taken, else 2. Trial unlocks are not part of
        // this check.
        if (CameraPreferences.isPurchased(PRODUCT_ID_AI_PORTRAIT)
                || SubscribePrefs.isNotExpired()) {
            reportAiStats(0);
        } else if (FeatureSwitch.getUsedCount() < FeatureSwitch.freeCount) {
            reportAiStats(1);
        } else {
            if (SubscribePrefs.isSubscribeSwitchOn(activity) && BeautyPreferences.isGooglePurchaseEnabled()
                    && FeatureFlags.getInstance().isUnlocked()) {
                reportAiStats(1);
            } else {
                reportAiStats(2);
            }
        }

        applyOrPurchase();
    }


    /**
     * Called when the update state reports code 2 or 3. It does nothing here, so subclasses can
     * override it.
     */
    protected void onPurchaseRequested() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (purchaseDialog != null) {
            // Forwards billing results to the dialog, which is a fragment whose result may come
            // back through this fragment.
            purchaseDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }


    protected void showPurchaseDialog() {
        // The dialog is first looked up by tag in the activity's fragment manager, so one restored
        // there is reused instead of a second one being built.
        if (purchaseDialog == null) {
            if (getActivity() != null) {
                purchaseDialog = (PurchaseDialog) getActivity().getSupportFragmentManager()
                        .findFragmentByTag("AI-BEAUTY-PURCHASE");
            }
            if (purchaseDialog == null) {
                purchaseDialog = new PurchaseDialog.Builder()
                        .setProductId(PRODUCT_ID_AI_PORTRAIT)
                        .setTheme(com.google.android.material.R.style.Base_Widget_MaterialComponents_Chip)
                        .setCancelable(true)
                        .setTitle(R.string.selfie_ai_beauty)
                        .setDescription(getString(R.string.ai_beauty_description))
                        .setOnResultListener(purchaseSuccess -> {
                            // Only a successful purchase retries the apply; a cancel or failure
                            // leaves the module as it is.
                            if (purchaseSuccess) {
                                applyOrPurchase();
                            }
                        })
                        .build();
            }
        }
        // Guards against calling show on a dialog that is already attached.
        if (!purchaseDialog.isAdded() && !purchaseDialog.isVisible()) {
            purchaseDialog.show(getActivity().getSupportFragmentManager(), "AI-BEAUTY-PURCHASE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ai_beauty, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (filterReady) {
        }
    }

    /**
     * While the barrier is clickable it takes all touches meant for the views under it.
     */
    private void setBarrierEnabled(boolean enable) {
        if (enable) {
            clickBarrier.setClickable(true);
            filterReady = false;
        } else {
            clickBarrier.setClickable(false);
            filterReady = true;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View beautyBottomMenu = view.findViewById(R.id.beauty_bottom_menu);
        clickBarrier = view.findViewById(R.id.clickBarrier);
        BeautyViewUtils.fitBottomMenu(activity, beautyBottomMenu);

        String beautyTitle = getString(R.string.selfie_ai_beauty);
        TextView tvTitle = view.findViewById(R.id.tv_beauty_title);


        // If the resource string is empty, the title is set from the same resource ID.
        if (!TextUtils.isEmpty(beautyTitle)) {
            tvTitle.setText(beautyTitle);
        } else {
            tvTitle.setText(R.string.selfie_ai_beauty);
        }


        View updateContainer = view.findViewById(R.id.ai_beauty_update_container);
        updateHelper = new AiUpdateHelper(this, ((ViewGroup) view), false);

        filterImageView = view.findViewById(R.id.source_image_view);

        TextView tvFreeTime = view.findViewById(R.id.free_time);
        // Clamped so overuse shows zero. For example, freeCount 3 and 5 uses gives -2, which is
        // displayed as 0.
        int num = FeatureSwitch.freeCount - FeatureSwitch.getUsedCount();
        num = num < 0 ? 0 : num;
        tvFreeTime.setText(getString(R.string.free_time_left) + num);

        if (SubscribePrefs.isNotExpired() || CameraPreferences.isPurchased(PRODUCT_ID_AI_PORTRAIT)) {
            tvFreeTime.setVisibility(View.GONE);
        }

        seekBar = view.findViewById(R.id.ai_beauty_seek_bar);
        // The listener is attached before the saved progress is restored, so it is notified if
        // that value differs from the bar's current one.
        seekBar.setOnSeekBarChangeListener(new AiBeautySeekListener(this,tvTitle));
        seekBar.setProgress(FeatureSwitch.getAlphaProgress());

        if (alphaProcessor != null && alphaProcessor.getCurrentBitmap() != null) {
            Bitmap originalBitmap = alphaProcessor.getCurrentBitmap().getImage();
            if (com.renvozo.library.utils.bitmap.BitmapUtils.isValid(originalBitmap)) {
                filterImageView.setImageBitmap(originalBitmap);
            }
            Bitmap processBitmap = alphaProcessor.getCurrentBitmap().getImage();
            if (com.renvozo.library.utils.bitmap.BitmapUtils.isValid(processBitmap)) {
                final String imagePath = BeautyImageManager.getInstance().getImagePath();
                // Posted to the main handler, so the update starts after onViewCreated has
                // returned. The filter source is the same current bitmap that is shown as the
                // original.
                ThreadUtils.getMainHandler().post(() -> updateHelper.startUpdate(imagePath, processBitmap, alphaProcessor.getFaceData(), null, null, true));
            }
        }

        if (alphaProcessor != null && alphaProcessor.getCurrentBitmap() != null) {
            Bitmap blurDarkBitmap = alphaProcessor.getCurrentBitmap().getImage();
            if (com.renvozo.library.utils.bitmap.BitmapUtils.isValid(blurDarkBitmap)) {
                filterImageView.setBlurDarkBitmap(blurDarkBitmap);
            }
        }

        // Touches stay blocked until the filter view reports that the filter has been shown (see
        // the code-0 branch below).
        setBarrierEnabled(true);
        updateHelper.getStateData().observe(this, filterState -> {
            if (filterState == null) {
                return;
            }
            // Code 0 means the AI result is ready. The shown callback is registered before the
            // filter bitmap is set, so it is in place when the view draws the filter.
            if (filterState.getCode() == 0) {
                if (DebugSwitch.isDebug()) {
                    ToastUtils.showShort(activity, "基准图：" + (FeatureSwitch.isDarkSkinBase() ? "黑种人" : "黄种人"));

                }
                filterImageView.setOnFilterShownCallback(() -> setBarrierEnabled(false));
                updateContainer.setVisibility(View.GONE);
                filterImageView.setFilterBitmap(filterState.getBitmap());
                // The preview opacity comes from the saved progress, not from the bar. For
                // example, 40 gives 0.4.
                filterImageView.setFilterAlpha(FeatureSwitch.getAlphaProgress() * 1.0f / 100.0f);


            } else if (filterState.getCode() == 3 ||
                    filterState.getCode() == 2) {

                onPurchaseRequested();

            }

        });

    }

    @Override
    protected void onCompareDown() {
        super.onCompareDown();
        filterImageView.setShowOriginalBitmap(true);//显示静态图片
    }

    @Override
    protected void onRewardVideoRequested() {
        // Both a reward-video request and a cancelled reward send the user to the subscription
        // page.
        super.onRewardVideoRequested();
        GoFunctionUtils.openSubscribeWithSource(activity, "AI美颜");
    }

    @Override
    protected void onRewardCancelled() {
        super.onRewardCancelled();
        GoFunctionUtils.openSubscribeWithSource(activity, "AI美颜");
    }

    @Override
    protected void onRewardCompleted() {
        super.onRewardCompleted();
        // A finished reward video reruns the access check rather than applying directly.
        applyOrPurchase();
    }


    @Override
    protected void onCompareUp() {
        super.onCompareUp();
        filterImageView.setShowOriginalBitmap(false);//设置默认不显示静态图片
    }


    /**
     * @param state 0：已购买  1：未购买，可以试用次  2：未购买，不可使用
     */
    private void reportAiStats(@BeautyModuleConfig.BeautyModeType int state) {
        Map<String, String> map = new HashMap<>(4);
        map.put("AI美颜滑竿值", String.valueOf(seekBar.getProgress()));
        String isBuy;
        // 0 maps to the purchased label, 1 to the trial label, and any other value to the
        // not-usable label.
        if (state == 0) {
            isBuy = "已购买";
        } else {
            isBuy = state == 1 ? "未购买可试用" : "未购买不可试用";
        }
        map.put("是否购买", isBuy);


    }


}

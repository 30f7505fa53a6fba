/*
 * Drives the AI beauty controls on the selfie confirm screen: the start button, the adjustment
 * panel with its strength seek bar, and the apply and cancel buttons. The start button asks the
 * view model to run AiBeautyProcessor, and the processor's state LiveData reports back to the
 * observer in the constructor. On status 0 that observer caches the source image, blur, mask and
 * result, then either applies at once or shows the panel. The seek bar changes the image view's
 * filter alpha live. setBeautyApplied closes the panel and either reverts or blends the mask into
 * the result at the chosen strength through mixBitmaps, which caches its last output keyed on its
 * inputs.
 */
package com.elrovio.camera;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.CameraPreferences;
import app.beauty.processor.AiBeautyProcessor;
import app.beauty.config.FeatureSwitch;

import com.elrovio.camera.beauty.BgEnhancer;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.beauty.SelfieConfirmViewModel;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.MixingUtil;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.ImageProcessor;
import com.drarerix.came.util.ResourceUtils;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.AiPortraitGate;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.SelfieConfirmBinding;

/**
 * 自拍确认页的 AI 美颜面板：处理 AI 美颜按钮、强度滑杆以及原图与美颜结果的混合。
 */
public class ArBeautyPanel {
    private SelfieConfirmActivity activity;
    private AiBeautyProcessor helper;
    /**
     * Image bitmap of sourceImageView captured on status 0; setBeautyApplied puts it back as the
     * image whenever the panel closes.
     */
    private Bitmap originalBitmap;
    SelfieConfirmBinding binding;
    private SelfieConfirmViewModel viewModel;
    /**
     * Blurred image captured on status 0 or replaced by setSourceBitmap; it is shown while the
     * panel is open and used as both mask and result when cancelling.
     */
    private Bitmap blurBitmap;
    /**
     * Mask and result from the last status 0 (mask also settable through setMaskBitmap); the start
     * button reuses them to reopen the panel without processing again.
     */
    private Bitmap maskBitmap;
    private Bitmap resultBitmap;
    private Bitmap mixedBitmap;
    /**
     * Image mode of sourceImageView at capture time, restored on cancel.
     */
    private int imageMode;
    /**
     * Key of the last mixBitmaps call, built from the mask and result toString plus the alpha; a
     * match returns mixedBitmap directly.
     */
    private String mixKey;
    /**
     * Pixel offset for 30dp, added to the progress label's left margin so the label follows the
     * thumb.
     */
    private int thumbOffset = 0;
    /**
     * Built on the first startProgressAnimation call and replayed afterwards.
     */
    private ValueAnimator animator;

    public ArBeautyPanel(final SelfieConfirmActivity activity, final SelfieConfirmBinding binding, final SelfieConfirmViewModel viewModel) {
        this.binding = binding;
        this.viewModel = viewModel;
        this.activity = activity;
        thumbOffset = DeviceUtils.dpToPxInt(30f);
        helper = new AiBeautyProcessor(activity, (ViewGroup) binding.getRoot(), true);
        // Observing with the activity as lifecycle owner ties delivery to the activity's
        // lifecycle, so results arrive on the main thread while it is active.
        helper.getStateLiveData().observe(activity,
                state -> {
                    if (state == null) {
                        return;
                    }
                    // Only statuses 0 and 3 act; null states and every other status are ignored.
                    switch (state.getStatus()) {
                        case 0:
                            if (DebugSwitch.isDebug()) {
                                ToastUtils.showToast(activity, "基准图：" + (FeatureSwitch.isDarkSkinBase() ? "黑种人" : "黄种人"));
                            }
                            // Capture the current image, blur and mode before the image is
                            // replaced with the blur, so setBeautyApplied can restore them later.
                            originalBitmap = binding.sourceImageView.getImageBitmap();
                            blurBitmap = binding.sourceImageView.getBlurDarkBitmap();
                            imageMode = binding.sourceImageView.getImageMode();
                            maskBitmap = state.getMaskBitmap();
                            resultBitmap = state.getResultBitmap();
                            // Restores the stored strength; for example 70 gives filter alpha 0.7
                            // and highlights tvPerclein, since 70 > 66.
                            int progressValue = FeatureSwitch.getBeautyProgress();
                            binding.aiBeautySeekBar.setProgress(progressValue);
                            updateProgressLabels(progressValue);
                            binding.tvProgress.setText(progressValue + "");
                            binding.sourceImageView.setMaskBitmap(state.getMaskBitmap(), false);
                            binding.sourceImageView.setImageBitmap(blurBitmap);
                            binding.sourceImageView.setResultBitmap(state.getResultBitmap(), false);
                            binding.sourceImageView.setFilterAlpha(FeatureSwitch.getBeautyProgress() * 1f / 100);
                            // The activity's processing flag is cleared only once the image view
                            // reports the new image ready, not right after the bitmaps are set.
                            binding.sourceImageView.runOnImageReady(() -> activity.setProcessing(false));
                            // Auto-apply skips the panel and applies at once; the flag is reset so
                            // the next result shows the panel instead.
                            if (helper.isAutoApply()) {
                                setBeautyApplied(true);
                                helper.setAutoApply(false);
                            } else {
                                if (binding.ivAiBeautyLabel.getVisibility() == View.VISIBLE) {
                                    binding.setTipsShown(false);
                                }
                                // The panel replaces the bottom options and the start button;
                                // INVISIBLE keeps the bottom bar's space in the layout while GONE
                                // removes the button.
                                binding.bottomOptContainer.setVisibility(View.INVISIBLE);
                                binding.startAiBeauty.setVisibility(View.GONE);
                                binding.aiAdjustmentContainer.setVisibility(View.VISIBLE);
                                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.btn_radio_to_on_mtrl_ring_outer_animation);
                                animation.setAnimationListener(new ShowViewAnimationListener(this));
                                binding.aiAdjustmentContainer.startAnimation(animation);
                                if (DebugSwitch.isDebug()) {
                                    showDebugInfo();
                                }
                                AnalyticsAgent.logEvent("aibeauty_selfie_imp");
                            }
                            break;
                        // Status 3 closes the panel and reverts the image as a cancel does.
                        case 3:
                            setBeautyApplied(false);
                            break;
                        default:
                            break;
                    }
                });

        binding.aiBeautySeekBar.setOnSeekBarChangeListener(new ProgressListener());

        binding.ibtnBeautyApply.setOnClickListener(
                v -> setBeautyApplied(true));

        binding.ibtnBeautyCancel.setOnClickListener(
                v -> setBeautyApplied(false));

        // Checks run in order: the fast-click filter, the server switch, a busy view model, then a
        // detected face; each failing check returns before anything changes, and two of them show
        // a toast.
        binding.startAiBeauty.setOnClickListener(
                v -> {
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    if (!FeatureSwitch.isServerAvailable()) {
                        ToastUtils.showToast(activity, activity.getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.server_not_work));
                        return;
                    }
                    // 美颜处理过程中时 不响应点击事件
                    if (viewModel.isProcessing()) {
                        return;
                    }
                    if (!viewModel.hasFace()) {
                        ToastUtils.showToast(activity, activity.getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.need_face));
                        return;
                    }
                    AnalyticsAgent.logEvent("aibeauty_icon");
                    binding.llAiBeautyTips.setVisibility(View.GONE);
                    // The first run loads and processes. When the background-enhance preference no
                    // longer matches the helper's last result, it processes again with the enhance
                    // flag. Otherwise the cached mask and result are shown without calling
                    // processAiBeauty.
                    if (!helper.isLoaded()) {
                        //如果AI美颜库未加载，则进行加载。
                        viewModel.processAiBeauty(helper, true, false, false);
                    } else if (BgEnhancer.canEnhance() && CameraPreferences.isBgEnhanceEnabled() && !helper.isBgEnhanced()) {
                        viewModel.processAiBeauty(helper, false, true, false);
                    } else if (BgEnhancer.canEnhance() && !CameraPreferences.isBgEnhanceEnabled() && helper.isBgEnhanced()) {
                        viewModel.processAiBeauty(helper, false, true, false);
                    } else {
                        // This reuse path mirrors status 0: the cached mask, result and stored
                        // strength are set back, then the blur is shown.
                        binding.sourceImageView.setMaskBitmap(maskBitmap, false);
                        binding.sourceImageView.setResultBitmap(resultBitmap, false);
                        binding.sourceImageView.setFilterAlpha(FeatureSwitch.getBeautyProgress() * 1f / 100);
                        binding.sourceImageView.setImageBitmap(blurBitmap);
                        // A mode below 3 becomes 2 unless the last mode was 4; a mode of 3 or
                        // more, or a last mode of 4, becomes 4.
                        if (binding.sourceImageView.getImageMode() < 3
                                && binding.sourceImageView.getLastImageMode() != 4) {
                            binding.sourceImageView.setImageMode(2);
                        } else {
                            binding.sourceImageView.setImageMode(4);
                        }
                        binding.startAiBeauty.setVisibility(View.GONE);
                        binding.bottomOptContainer.setVisibility(View.INVISIBLE);
                        if (binding.ivAiBeautyLabel.getVisibility() == View.VISIBLE) {
                            binding.setTipsShown(false);
                        }
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.btn_radio_to_on_mtrl_ring_outer_animation);
                        animation.setAnimationListener(new ShowViewAnimationListenerCopy(this));
                        binding.aiAdjustmentContainer.startAnimation(animation);
                        AnalyticsAgent.logEvent("aibeauty_selfie_imp");
                    }
                    if (DebugSwitch.isDebug()) {
                        binding.tvAiBeautyDebug.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Builds the debug text from the processor's last result and does nothing when there is none.
     * The total is the sum of the five timings, e.g. 100 + 200 + 1500 + 300 + 50 = 2150.
     */
    private void showDebugInfo() {
        ImageProcessor.ProcessResult processResult = helper.getProcessResult();
        if (processResult != null) {
            String gid = "Gid：" + processResult.gid + "\n";
            String origSize = "原图尺寸：" + processResult.originalSize.x + "x" + processResult.originalSize.y + "\n";
            String zippedSize = "压缩后尺寸：" + processResult.compressedSize.x + "x" + processResult.compressedSize.y + "\n";
            String zippedDataSize = "压缩后大小：" + com.renvozo.mtlab.mtaibeautysdk.common.SdkSession.getInstance().getImageSize() + "\n";
            String getOrigSizeTime = "获取图片压缩信息时间：" + processResult.compressInfoTime + "\n";
            String saveImageTime = "图片压缩及转码时间：" + processResult.compressTime + "\n";
            String postTime = "服务器ai美颜处理耗时：" + processResult.serverTime + "\n";
            String injectTime = "下载ai美颜耗时：" + processResult.downloadTime + "\n";
            String decodeTime = "本地ai美颜后处理耗时：" + processResult.postProcessTime + "\n";
            String totalTime = "总耗时：" + (processResult.compressInfoTime + processResult.compressTime + processResult.serverTime + processResult.downloadTime + processResult.postProcessTime);
            binding.tvAiBeautyDebug.setText(gid + origSize + zippedSize + zippedDataSize + getOrigSizeTime + saveImageTime + postTime + injectTime + decodeTime + totalTime);
        }
    }

    public boolean isHelperActive() {
        return helper != null && helper.isRunning();
    }

    public boolean isPanelShown() {
        return binding != null && binding.aiAdjustmentContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Back first cancels an open panel, then lets the processor handle it; true means the press
     * was consumed.
     */
    public boolean onBackPressed() {
        if (binding.aiAdjustmentContainer.getVisibility() == View.VISIBLE) {
            //如果AI美颜设置按钮组已出现
            setBeautyApplied(false);
            return true;
        } else if (helper.handleBack()) {
            return true;
        }
        return false;
    }

    /**
     * The offsets and the progress drawable width are measured on the first call only; later calls
     * replay the same animator from 0 to 1 over 500 ms, whose curve overshoots past 1 because a
     * control point's y is 1.65.
     */
    public void startProgressAnimation() {
        if (animator == null) {
            int bottomOffset = DeviceUtils.dpToPxInt(56f);
            int topOffset = DeviceUtils.dpToPxInt(50f);
            float bubbleCenterPadding = DeviceUtils.dpToPx(57f);
            int progressWidth = binding.aiBeautySeekBar.getProgressDrawable().getBounds().width();
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setInterpolator(PathInterpolatorCompat.create(0.54f, 1.65f, 0.63f, 0.8f));
            animator.setDuration(500);
            animator.addUpdateListener(new ProgressBubbleAnimatorListener(this, bottomOffset, topOffset, progressWidth, bubbleCenterPadding));
        }
        // The label is made visible before the animation starts; onStopTrackingTouch hides it
        // again.
        binding.tvProgress.setVisibility(View.VISIBLE);
        animator.start();
    }

    public AiBeautyProcessor getHelper() {
        return helper;
    }

    /**
     * Closes the panel and restores the bottom bar. false reverts the image and true applies the
     * beauty at the seek bar strength; both paths end by putting originalBitmap back as the image.
     */
    private void setBeautyApplied(boolean isjustifyNeeded) {
        binding.aiAdjustmentContainer.setVisibility(View.GONE);
        binding.bottomOptContainer.setVisibility(View.VISIBLE);
        binding.startAiBeauty.setVisibility(View.VISIBLE);
        // Tips come back only when background enhancement is possible.
        if (BgEnhancer.canEnhance()) {
            binding.setTipsShown(true);
        }
        if (!isjustifyNeeded) {
            // Cancel sets the blur as both mask and result and restores the saved mode. Filter
            // alpha 255 and the view model's restoreOriginal follow even when no blur was
            // captured.
            if (blurBitmap != null) {
                binding.sourceImageView.setMaskBitmap(blurBitmap, false);
                binding.sourceImageView.setResultBitmap(blurBitmap, false);
                binding.sourceImageView.setImageMode(imageMode);
            }
            binding.sourceImageView.setFilterAlpha(255f);
            viewModel.restoreOriginal();
        } else {
            // Logs the chosen strength as text.
            AnalyticsAgent.logKeyValueEvent("aibeauty_selfie_yes", "AI美颜滑杆值", binding.aiBeautySeekBar.getProgress() + "");
            // A mode of 3 or more becomes 4, otherwise 2.
            if (binding.sourceImageView.getImageMode() >= 3) {
                binding.sourceImageView.setImageMode(4);
            } else {
                binding.sourceImageView.setImageMode(2);
            }
            // The view model gets the raw mask, result and strength as a 0 to 1 fraction (45
            // becomes 0.45), while the view shows the premixed bitmap. mixBitmaps returns null
            // when the helper lacks either bitmap.
            viewModel.applyAiBeauty(helper.getMaskBitmap(), helper.getResultBitmap(), (float) binding.aiBeautySeekBar.getProgress() / 100);
            binding.sourceImageView.setResultBitmap(mixBitmaps( (float) binding.aiBeautySeekBar.getProgress() / 100), false);
        }
        if (originalBitmap != null) {
            binding.sourceImageView.setImageBitmap(originalBitmap);
        }
        binding.tvAiBeautyDebug.setVisibility(View.GONE);
    }

    /**
     * Every condition must hold: a live bitmap, the dark-skin base, and fewer than 921600 pixels.
     * It is true only while the stored count is below 3, and each true result adds one, so from 0
     * the bubble shows three times.
     */
    public boolean shouldShowBubble(Bitmap bitmap) {
        if (bitmap != null // 图片不为空
                && !bitmap.isRecycled() // 图片未被释放
                && FeatureSwitch.isDarkSkinBase() // 黑种人气泡
                && (bitmap.getWidth() * bitmap.getHeight()) < 921600) { // 像素小于 921600
            int count = FeatureSwitch.getInt("AI_BEAUTY_SELFIE_BUBBLE_SHOW_TIME"); // 显示次数小于 3 次
            if (count < 3) {
                FeatureSwitch.putInt("AI_BEAUTY_SELFIE_BUBBLE_SHOW_TIME", count + 1);
                return true;
            }
        }
        return false;
    }

    public boolean isHelperLoaded() {
        return helper != null && helper.isLoaded();
    }

    class ProgressListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags move the label: left margin = drawable width × progress / 100 +
            // thumbOffset, so width 600 at progress 50 gives 300 + thumbOffset.
            if (fromUser) {
                int progressWidth = binding.aiBeautySeekBar.getProgressDrawable().getBounds().width();
                ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) binding.tvProgress.getLayoutParams();
                params.leftMargin = (int) (progressWidth * progress / 100f + thumbOffset);
                binding.tvProgress.setLayoutParams(params);
                binding.tvProgress.setText(progress + "");
            }
            // Labels and filter alpha also follow programmatic changes, such as setProgress on
            // status 0.
            updateProgressLabels(progress);
            binding.sourceImageView.setFilterAlpha(progress * 1f / 100);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            startProgressAnimation();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The strength is saved only when the drag ends; status 0 and the reuse path start
            // from it next time.
            FeatureSwitch.setBeautyProgress(seekBar.getProgress());
            if (animator != null) {
                animator.cancel();
            }
            binding.tvProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Leaves the button untouched when AI beauty is disabled, the portrait gate is showing or
     * ActivityTracker is running. Otherwise the button is shown, and it is greyed and
     * press-disabled when there is no face or processing is under way.
     */
    public void updateFaceState(Bitmap bitmap) {
        if (viewModel.isAiBeautyDisabled()
                || AiPortraitGate.isShowing(activity)
                || ActivityTracker.isRunning()) {
            return;
        }
        binding.startAiBeauty.setVisibility(View.VISIBLE);
        if (!viewModel.hasFace()
                || viewModel.isProcessing()) { // 无人脸或正在美颜处理中时按钮灰色不可操作
            binding.startAiBeauty.setAlpha(0.5f);
            binding.startAiBeauty.setBackgroundResource(R.drawable.radius_25_gray);
            binding.startAiBeauty.setPressEnabled(false);
        } else {
            binding.startAiBeauty.setAlpha(1);
            binding.startAiBeauty.setTag("Has Face");
            binding.startAiBeauty.setPressEnabled(true);
            binding.startAiBeauty.setBackgroundResource(com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.ai_beauty_shadow_btn);
            // Each positive check uses up one of the bubble's three showings.
            if (shouldShowBubble(bitmap)) {
                binding.tvAiBeautyTips.setText(R.string.to_have_a_try);
                binding.llAiBeautyTips.setVisibility(View.VISIBLE);
            } else {
                binding.llAiBeautyTips.setVisibility(View.GONE);
            }
        }
    }

    public Bitmap getMixedBitmap() {
        return mixedBitmap;
    }

    /**
     * Returns null when the helper lacks a mask or a result. A repeat call with the same two
     * bitmaps and the same alpha returns the cached mixedBitmap without mixing again.
     */
    public Bitmap mixBitmaps(float alphaProgress) {
        long begin = System.currentTimeMillis();
        if (helper.getMaskBitmap() == null || helper.getResultBitmap() == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(helper.getMaskBitmap().toString());
        stringBuilder.append(helper.getResultBitmap().toString());
        stringBuilder.append(alphaProgress);

        if (stringBuilder.toString().equals(mixKey)) {
            // 当混合的图片以及透明度与上次缓存的 key 参数一致时，直接返回
            return mixedBitmap;
        } else {
            try {
                mixKey = stringBuilder.toString();
                // 将 helper.getMaskBitmap() 融合到 helper.getResultBitmap() 上
                NativeBitmap mask = NativeBitmap.createBitmap(helper.getMaskBitmap().getWidth(), helper.getMaskBitmap().getHeight());
                NativeBitmap.drawBitmap(helper.getMaskBitmap(), mask);
                NativeBitmap src = NativeBitmap.createBitmap(helper.getResultBitmap().getWidth(), helper.getResultBitmap().getHeight());
                NativeBitmap.drawBitmap(helper.getResultBitmap(), src);
                MixingUtil.alphaMix(src, mask, alphaProgress);
                Debug.b("dev", "耗费时间--->" + (System.currentTimeMillis() - begin));
                mixedBitmap = src.getImage();
                // 释放Native图片，防止内存泄露
                src.recycle();
                mask.recycle();
                return mixedBitmap;
            } catch (Exception e) {
                return helper.getResultBitmap();
            }
        }
    }

    public void setDarkTheme(boolean isDark) {
        if (isDark) {
            // ARGB colours: the dark theme uses a half-transparent black panel, a transparent menu
            // and a white title, and the light theme uses white with a black title.
            binding.aiAdjustmentContainer.setBackgroundColor(0x80000000);
            binding.llAiBottomMenu.setBackgroundColor(0);
            binding.tvBeautyTitle.setTextColor(0xFFFFFFFF);
        } else {
            binding.aiAdjustmentContainer.setBackgroundColor(0xFFFFFFFF);
            binding.llAiBottomMenu.setBackgroundColor(0xFFFFFFFF);
            binding.tvBeautyTitle.setTextColor(0xFF000000);
        }

        // The old drawable bounds are saved before the thumb and progress drawables are replaced,
        // then copied onto the new ones so they take the old positions.
        Rect thumBound = binding.aiBeautySeekBar.getThumb().getBounds();
        Rect progressBound = binding.aiBeautySeekBar.getProgressDrawable().getBounds();

        binding.aiBeautySeekBar.setThumb(ResourceUtils.getDrawable(activity.getResources(), com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.ai_beauty_seekbar_thumb_bg));
        binding.aiBeautySeekBar.setProgressDrawable(ResourceUtils.getDrawable(activity.getResources(), com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.ai_beauty_seekbar_progress_drawable_bg));
        binding.aiBeautySeekBar.getThumb().setBounds(thumBound);
        binding.aiBeautySeekBar.getProgressDrawable().setBounds(progressBound);
    }

    /** The mask that the AI beauty result is shown through; cancel brings it back. */
    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    /**
     * Ignored until the processor is loaded; after that it replaces the blur and mode that a
     * cancel restores.
     */
    public void setSourceBitmap(Bitmap sourceBitmap, int mode) {
        if (helper == null || !helper.isLoaded()) {
            return;
        }
        this.blurBitmap = sourceBitmap;
        this.imageMode = mode;
    }

    /**
     * Highlights one of three labels in pink bold and greys the others: above 66 tvPerclein, 34 to
     * 66 tvSmooth, 0 to 33 tvNatural.
     */
    private void updateProgressLabels(int progress) {
        if (progress > 66) {
            binding.tvPerclein.setTextColor(0xFFFB5986);
            binding.tvPerclein.setTypeface(Typeface.DEFAULT_BOLD);
            binding.tvNatural.setTextColor(0xFF999999);
            binding.tvNatural.setTypeface(Typeface.DEFAULT);
            binding.tvSmooth.setTextColor(0xFF999999);
            binding.tvSmooth.setTypeface(Typeface.DEFAULT);
        } else if (progress > 33) {
            binding.tvPerclein.setTextColor(0xFF999999);
            binding.tvPerclein.setTypeface(Typeface.DEFAULT);
            binding.tvNatural.setTextColor(0xFF999999);
            binding.tvNatural.setTypeface(Typeface.DEFAULT);
            binding.tvSmooth.setTextColor(0xFFFB5986);
            binding.tvSmooth.setTypeface(Typeface.DEFAULT_BOLD);

        } else {
            binding.tvPerclein.setTextColor(0xFF999999);
            binding.tvPerclein.setTypeface(Typeface.DEFAULT);
            binding.tvNatural.setTextColor(0xFFFB5986);
            binding.tvNatural.setTypeface(Typeface.DEFAULT_BOLD);
            binding.tvSmooth.setTextColor(0xFF999999);
            binding.tvSmooth.setTypeface(Typeface.DEFAULT);
        }
    }
}

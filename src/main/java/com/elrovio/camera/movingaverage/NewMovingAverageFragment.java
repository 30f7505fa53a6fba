/*
 * Drives a beauty-adjustment screen: it inflates the layout, sets up two stepped seek bars, a skip
 * and close path, an apply path and, under test A, a picture-in-picture window whose mirror state
 * flips on tap. Values reach the rest of the app through live data on the activity-scoped
 * CameraViewModel. The int array given to newInstance is handed to MovingAverageAnimator, which
 * plays the closing animation. startOrResume must follow onCreateView; its first call plays the
 * seek bar steps and the blink prompt, and a call after onStop reposts the last values. Skip and
 * apply both lock input until that animation ends, then each signals completion through its own
 * live data.
 */
package com.elrovio.camera.movingaverage;

import android.animation.ObjectAnimator;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.elrovio.camera.CameraViewModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.FragmentMovingAverageBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BaseFragment;

import android.arch.lifecycle.ViewModelProviders;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.DefaultConfig;

public class NewMovingAverageFragment extends BaseFragment {
    private static final String ARG_POSITION = "POSITION";
    public static final String TAG = "NewMovingAverageFragment";
    /**
     * Created on each startBlinkAnimation call; the skip handler cancels it.
     */
    ObjectAnimator blinkAnimator;
    FragmentMovingAverageBinding binding;
    boolean finishing;
    /**
     * True from the start of the closing animation until its end listener runs; while set, skip,
     * close and apply taps are ignored.
     */
    private boolean inputLocked;
    CameraViewModel model;
    /**
     * Posted as the distortion intensity when startOrResume runs after onStop under test A or B.
     */
    int pendingValue;
    private PipWindowController pipWindow;
    private MovingAverageAnimator skipController;
    /**
     * Posted as the makeup intensity; initPositionPicker overwrites it with the position the blur
     * view reports.
     */
    int selectedPosition = 0;
    /**
     * Candidates for buildThresholdConfig; index 4, the value 100, is the one left out of its
     * result.
     */
    final int[] thresholds = {0, 35, 55, 75, 100};
    /**
     * Signed offsets that getAngleValue shifts up by 50 before converting.
     */
    private final int[] angleSteps = {-30, 0, 15, 30, 45};
    /**
     * started makes the full setup in startOrResume run once; wasStopped, set by onStop, lets a
     * later call repost values.
     */
    private boolean started = false;
    private boolean wasStopped = false;
    /**
     * Cleared by the close icon so the skip it triggers does not log the skip event.
     */
    private boolean statsEnabled = true;

    /**
     * The array is read back in onViewCreated to build the MovingAverageAnimator; without
     * arguments no views are set up there.
     */
    public static NewMovingAverageFragment newInstance(int[] intArray) {
        NewMovingAverageFragment fragment = new NewMovingAverageFragment();
        Bundle bundle = new Bundle();
        bundle.putIntArray(ARG_POSITION, intArray);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * index must be 0 to 4 or the array access throws. Example: index 0 gives -30 + 50 = 20, which
     * goes to MovingAverageFeature.toRawValue.
     */
    final int getAngleValue(final int index) {
        return MovingAverageFeature.toRawValue(this.angleSteps[index] + 50);
    }

    public PipWindowController getPipWindow() {
        return this.pipWindow;
    }

    /**
     * Uses model and binding from onCreateView, so it must not run before that; a repeat call with
     * no onStop in between does nothing.
     */
    public void startOrResume() {
        if (!this.started) {
            this.started = true;
            startBlinkAnimation();
            this.model.getMakeupIntensityLiveData().postValue(Integer.valueOf(this.selectedPosition));
            this.binding.applyButton.setClickable(false);
            // Preference 12 is recentred by subtracting 50 and turned into a step sequence; a
            // stored 73 gives 23, which yields {1, 0, 1, 4, 3}.
            this.binding.skinSeekBar.playSteps(buildAngleConfig(CameraPreferences.getIntValue(12) - 50));
            this.binding.skinSeekBar.setStepListener(new FragmentSeekListener(this));
            this.binding.smoothSeekBar.setStepListener(new VisibleSeekListener(this));
        } else if (this.wasStopped) {
            this.wasStopped = false;
            if (!MovingAverageFeature.isTestAEnabled() && !MovingAverageFeature.isTestBEnabled()) {
                this.model.getMakeupIntensityLiveData().postValue(Integer.valueOf(this.selectedPosition));
            } else {
                this.model.getMakeupIntensityLiveData().postValue(Integer.valueOf(this.selectedPosition));
                this.model.getDistortionIntensityLiveData().postValue(Integer.valueOf(this.pendingValue));
            }
        }
    }

    /**
     * Under test A or B the click goes to skipButton, otherwise to blurTestSkip.
     */
    public void performSkipClick() {
        if (MovingAverageFeature.isTestAEnabled() || MovingAverageFeature.isTestBEnabled()) {
            this.binding.skipButton.performClick();
        } else {
            this.binding.blurTestSkip.performClick();
        }
    }

    /**
     * showOriginal true shows the original-image prompt style, false the effect style; rounded clipping is
     * applied only on API 21 and above.
     */
    private void updateSmallWindowStyle(boolean showOriginal) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.binding.textureLayer.setBackgroundResource(com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.radius_10_787878);
            this.binding.smallView.setOutlineProvider(new RoundOutlineProvider(10.0f));
            this.binding.smallView.setClipToOutline(true);
            if (showOriginal) {
                this.binding.effectPrompt.setBackgroundResource(com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.radius_10_br_bl_787878);
                this.binding.effectPrompt.setText(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.mv_small_window_ori));
                return;
            }
            this.binding.effectPrompt.setBackgroundResource(com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.radius_10_br_bl_fb5986);
            this.binding.effectPrompt.setText(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.mv_small_window_effect));
            return;
        }
        // Below API 21 the same two states use flat color backgrounds and smallView gets no
        // outline clipping.
        this.binding.textureLayer.setBackgroundResource(R.color.color_787878);
        if (showOriginal) {
            this.binding.effectPrompt.setBackgroundResource(R.color.color_787878);
            this.binding.effectPrompt.setText(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.mv_small_window_ori));
            return;
        }
        this.binding.effectPrompt.setBackgroundResource(R.color.color_fb5986);
        this.binding.effectPrompt.setText(getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.mv_small_window_effect));
    }

    /**
     * The index of the nearest threshold is chosen, keeping the lower one on a tie.
     * Example: 60 gives index 2 (55), since |60-55|=5 < |60-75|=15, so the result
     * is {0, 2, 4, 2}.
     */
    final int[] buildThresholdConfig(final int value) {
        int index = 0;
        for (int i = 1; i < this.thresholds.length; i++) {
            if (Math.abs(value - this.thresholds[i]) < Math.abs(value - this.thresholds[index])) {
                index = i;
            }
        }
        // When 100 is nearest, the fourth entry is dropped: 90 is 10 from 100 and 15 from 75, so
        // it gives {0, 2, 4}.
        if (index != 4) {
            return new int[]{0, 2, 4, index};
        }
        return new int[]{0, 2, 4};
    }

    /**
     * Maps a signed angle to the nearest 15-degree step: 0 gives 1, below -15 gives 0, -15 to -1
     * gives 1, and positive values round at 7. Example: 23 is 1*15+8, so the offset is 3.
     */
    private int[] buildAngleConfig(final int value) {
        // Java division and remainder truncate toward zero, which is why negative values get their
        // own branches: -20 gives base -1 and remainder -5.
        int base = value / 15;
        int remainder = value % 15;
        int offset;
        if (value == 0) {
            offset = 1;
        } else if (value < -15) {
            offset = 0;
        } else if (value < 0) {
            offset = 1;
        } else if (remainder > 7) {
            offset = base + 2;
        } else {
            offset = base + 1;
        }
        // An offset of 4 is dropped: 40 gives base 2, remainder 10 and offset 4, so the result is
        // {1, 0, 1, 4}.
        if (offset != 4) {
            return new int[]{1, 0, 1, 4, offset};
        }
        return new int[]{1, 0, 1, 4};
    }

    /**
     * Only under test A: a mirrored window is toggled back so the mirror flag is cleared, and the
     * window's layer is hidden.
     */
    private void releasePipWindow() {
        if (MovingAverageFeature.isTestAEnabled()) {
            if (this.pipWindow != null && !this.pipWindow.isUnflipped()) {
                this.pipWindow.toggleMirror();
            }
            this.binding.textureLayer.setVisibility(View.GONE);
        }
    }

    /**
     * The picker's apply button stays unclickable until the blur view reports a position; the
     * listener then stores that position and enables and restyles the button.
     */
    private void initPositionPicker() {
        this.binding.blurTestApply.setClickable(false);
        this.binding.blurView.setVisibility(View.VISIBLE);
        this.binding.blurView.setSelectMode(1);
        this.binding.blurView.scheduleAutoSelect();
        this.binding.blurView.setPositionSelectedListener(position -> {
            this.selectedPosition = position;
            this.binding.blurTestApply.setClickable(true);
            this.binding.blurTestApply.setBackgroundResource(com.drarerix.cameraselfie.sweetface.beauty.plus.R.drawable.radius_10_pink_roud_rect);
        });
    }

    private void layoutPanels() {
        // Posted so the root layout has been measured and getHeight returns its laid-out size.
        this.binding.rootLayout.post(() -> {
            this.binding.blurView.setVisibility(View.VISIBLE);
            this.binding.testCLayer.setVisibility(View.VISIBLE);
            // Height left below a 4:3 preview of width DeviceUtils.getScreenLongSide(), with a floor of DeviceUtils.dpToPxInt(110).
            int current_position_ten_level = (int) Math.max(this.binding.rootLayout.getHeight() - DeviceUtils.getScreenLongSide() * 4 / 3.0F, DeviceUtils.dpToPxInt(110.0F));
            if (DeviceUtils.isVeryLongScreen()) {
                // On very long screens the preview's top margin is also taken off the panel
                // height.
                current_position_ten_level -= (int) com.renvozo.library.h.app.ResourceUtils.getDimension2(R.dimen.long_screen_preview_margin_top);
            }
            LayoutUtil.setHeight(this.binding.contentContainer, current_position_ten_level);
        });
    }

    /**
     * Returns with no effect if called before onCreateView has set the binding.
     */
    private void startBlinkAnimation() {
        if (this.binding == null) {
            return;
        }
        if (MovingAverageFeature.isTestBEnabled()) {
            ((ConstraintLayout.LayoutParams) this.binding.userPrompt.getLayoutParams()).verticalBias = 0.85f;
        }
        this.binding.userPrompt.setVisibility(View.VISIBLE);
        // Alpha runs 1 to 0 to 1 over 1400 ms; with three repeats it plays four times, 5600 ms in
        // all, unless skip cancels it first.
        this.blinkAnimator = ObjectAnimator.ofFloat(this.binding.userPrompt, "alpha", 1.0f, 0.0f, 1.0f).setDuration(1400L);
        this.blinkAnimator.setInterpolator(new LinearInterpolator());
        this.blinkAnimator.addListener(new HideViewAnimListener(this));
        this.blinkAnimator.setRepeatCount(3);
        this.blinkAnimator.start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model is scoped to the activity, so other components of that activity get the
        // same instance; with no activity, model stays null.
        if (getActivity() != null) {
            this.model = ViewModelProviders.of(getActivity()).get(CameraViewModel.class);
        }
        // Inflated without attaching to container, since the fragment framework adds the returned
        // root itself.
        this.binding = (FragmentMovingAverageBinding) DataBindingUtil.inflate(inflater, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_moving_average, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Lets the next startOrResume call repost the current values.
        this.wasStopped = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments or an activity no listeners are set, so skip, close and apply do
        // nothing.
        if (arguments != null && getActivity() != null) {
            int[] intArray = arguments.getIntArray(ARG_POSITION);
            this.skipController = new MovingAverageAnimator(this.binding, intArray);
            this.binding.closeIcon.setVisibility(View.VISIBLE);
            this.binding.testABLayer.setVisibility(View.VISIBLE);
            this.binding.applyButton.setClickable(false);
            this.binding.applyButton.setTextColor(com.renvozo.library.h.app.ResourceUtils.getColor2(R.color.mv_apply_disabled));
            CameraPreferences.markMovingAverageShown();
            if (MovingAverageFeature.isTestAEnabled()) {
                updateSmallWindowStyle(true);
                this.binding.textureLayer.setVisibility(View.VISIBLE);
                this.pipWindow = new PipWindowController(this.binding.smallView);
                this.model.getPipWindowLiveData().setValue(true);
                // Each tap flips which picture the window shows and restyles its label; the
                // unflipped state gets the original-image style.
                this.binding.textureLayer.setOnClickListener(v -> {
                    this.pipWindow.toggleMirror();
                    updateSmallWindowStyle(this.pipWindow.isUnflipped());
                    AnalyticsAgent.logEvent("movingAvg_image_clk");
                });
            }
            this.binding.contentContainer.setVisibility(View.VISIBLE);
            this.binding.skinSeekBar.setOriIndex(1);
            this.binding.skinSeekBar.setListener(new SkinColorSeekListener(this));
            this.binding.smoothSeekBar.setOriIndex(0);
            this.binding.smoothSeekBar.setListener(new SkinSmoothSeekListener(this));
            this.binding.skipButton.setOnClickListener(v -> {
                // Fast repeat taps and taps during the closing animation are dropped.
                if (ClickFilter.isFastClick() || this.inputLocked) {
                    return;
                }
                releasePipWindow();
                this.finishing = true;
                this.binding.closeIcon.setVisibility(View.GONE);
                this.binding.smoothSeekBar.cancelAndSettle();
                this.binding.skinSeekBar.cancelAndSettle();

                if (this.blinkAnimator != null) {
                    this.binding.userPrompt.setVisibility(View.GONE);
                    this.blinkAnimator.cancel();
                }
                // Input stays locked until MovingAverageAnimator reports the end of its animation.
                this.inputLocked = true;
                this.skipController.startAnimation();
                this.skipController.setAnimationEndListener(()->{
                    inputLocked = false;
                    if (this.statsEnabled) {
                        AnalyticsAgent.logEvent("movingAvg_skip");
                    }
                    // LiveData.setValue must run on the main thread, so this end listener must be
                    // called there.
                    this.model.getBeautyReadjustLiveData().setValue(true);
                });
            });
            this.binding.closeIcon.setOnClickListener(v -> {
                if (this.inputLocked) {
                    return;
                }
                // Stats are turned off before the simulated skip so that only the exit event is
                // logged.
                this.statsEnabled = false;
                // The programmatic click goes through the same fast-click and lock checks as a
                // real tap.
                this.binding.skipButton.performClick();
                AnalyticsAgent.logEvent("movingAvg_exit");
            });
            this.binding.applyButton.setOnClickListener(v -> {
                if (ClickFilter.isFastClick() || this.inputLocked) {
                    return;
                }
                releasePipWindow();
                this.finishing = true;
                this.binding.closeIcon.setVisibility(View.GONE);
                // Marks the default config as changed and picks the use key from the current use
                // state: the unused state becomes the discard key, any other state the not-used
                // key.
                DefaultConfig.setConfigChanged(BaseApplication.getApplication(), true);
                String useState = DefaultConfig.getUseState(BaseApplication.getApplication());
                if ("KEY_DEFAULT_CONFIG_UNUSE".equals(useState)) {
                    DefaultConfig.setUseKey(BaseApplication.getApplication(), "DEFAULT_CONFIG_DISCARD");
                } else {
                    DefaultConfig.setUseKey(BaseApplication.getApplication(), "DEFAULT_CONFIG_NOT_USED");
                }
                this.inputLocked = true;
                this.skipController.startAnimation();
                this.skipController.setAnimationEndListener(()->{
                    this.inputLocked = false;
                    // Apply ends by posting to the saved live data, while skip posts to the
                    // readjust live data.
                    this.model.getBeautySavedLiveData().setValue(true);
                });
            });
        }
    }
}

/*
 * A photo-editing screen that blurs or stylizes the parts of a picture outside a brush-painted
 * mask, with an automatic mode driven by a strength slider and an effect list, and a hand mode for
 * drawing or erasing the mask. User actions go through the list adapter, the slider and the radio
 * groups into applyIntensity, onDefocusConfirm, onUndo or applyModuleDefault. These mark the
 * fragment as processing, show a waiting dialog and hand the work to background tasks.
 * refreshPreview later puts the processed or original image on the DefocusImageView on the UI
 * thread and clears the processing flag. The processor, the current effect, the mode flags and the
 * loaded effect list are shared by the view code, those tasks and the adapter.
 */
package com.drarerix.came.beautymain.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.beautymain.data.SoftFocusEntity;
import com.drarerix.came.beautymain.nativecontroller.SoftFocusProcessor;
import com.drarerix.came.beautymain.nativecontroller.BeautyStepController;
import com.drarerix.came.beautymain.utils.ResourceLoader;
import com.drarerix.came.beautymain.widget.gesturewidget.DefocusImageView;
import com.drarerix.came.materialmanager.ImageSegmentExecutor;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.widget.ChooseThumbView;
import com.drarerix.came.widget.CircleDownloadProgressView;
import com.drarerix.came.widget.IconFrontLayout;
import com.drarerix.came.widget.MTLinearLayoutManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.NetworkUtils;

import app.beauty.pref.BeautyPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the DefocusImageView callback for confirmed brush strokes and as the listener of the
 * strength slider, on top of the auto/hand module base class.
 */
public class SoftFocusFragment extends BaseAutoHandModuleFragment implements
        DefocusImageView.OnDefocusListener, SeekBar.OnSeekBarChangeListener {

    static final String TAG = "SoftFocusFragment";

    /**
     * Effect id used when no effect type has been saved yet; it must match an entry of the loaded
     * effect list, or currentEffect stays unset after beforeApply.
     */
    private static final int DEFAULT_EFFECT_TYPE = 101;
    /**
     * Created lazily and only once by createController; onViewCreated and most handlers
     * dereference it without a null check.
     */
    SoftFocusProcessor controller;
    DefocusImageView focusImageView;
    List<SoftFocusEntity> effects;
    /**
     * Always one of the objects in effects, so List.indexOf and the id comparisons in the adapter
     * find it; onStopTrackingTouch writes the user's strength back into it.
     */
    SoftFocusEntity currentEffect;
    /**
     * True once the user has painted a mask in hand mode; while false, entering hand mode resets
     * the brush state and selects the eraser.
     */
    private boolean manualHandMode = false;
    /**
     * Cleared after the first switch into hand mode, so the focus area is reset only on that first
     * visit.
     */
    private boolean firstShow = true;
    private RecyclerView effectList;
    private EffectAdapter effectAdapter;

    private RadioGroup handModeGroup;
    private RadioButton eraserRadio;
    private RadioButton drawRadio;
    private IconFrontLayout effectsButton;
    private View bottomBar;
    private View cancelLayout;
    TextView effectNameView;
    View transMask;
    private ChooseThumbView aimingSizeView;
    /**
     * Set by beforeApply; lets onViewCreated build the adapter when the effect list was loaded
     * before the views existed.
     */
    private boolean effectsLoaded = false;
    /**
     * One download listener shared by all list rows, so the segmentation download is registered at
     * most once.
     */
    private DownloadListener segmentCallback;
    boolean autoMode;

    /**
     * Volatile because background tasks and the UI thread both read and write it; canLeave refuses
     * to leave while it is true.
     */
    volatile boolean processing = false;
    /**
     * Adapter position of the last effect row the user tapped with a different effect.
     */
    int lastClickedPosition;

    public static SoftFocusFragment newInstance() {
        return new SoftFocusFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before the base call so the base class already sees auto mode while it sets up its
        // own views.
        isAutoMode = true;
        super.onViewCreated(view, savedInstanceState);
        effectList = (RecyclerView) view.findViewById(R.id.rv_defocus_list);
        MTLinearLayoutManager linearLayoutManager = new MTLinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectList.setLayoutManager(linearLayoutManager);
        effectList.setItemAnimator(null);

        strengthSeekBar = (SeekBar) view.findViewById(R.id.sb_beauty_auto);
        strengthSeekBar.setOnSeekBarChangeListener(this);
        // beforeApply may have loaded the effects before the views existed; refreshAdapter only
        // builds the adapter once both the list and the slider are present.
        if (effectsLoaded) {
            refreshAdapter();
        }

        aimingSizeView = (ChooseThumbView) view.findViewById(R.id.ctv_beauty_aiming_size);
        aimingSizeView.setOnCheckedPositionListener(new ThumbChangeListener());
        // Thumb position 2 of 4 is proportion 0.5, the same value applyFocusRadius receives below,
        // so the size picker and the brush start out in agreement.
        aimingSizeView.setmPosition(2);
        drawRadio = (RadioButton) view.findViewById(R.id.rbtn_draw);
        drawRadio.setChecked(true);// init default
        eraserRadio = (RadioButton) view.findViewById(R.id.rbtn_eraser);
        effectsButton = (IconFrontLayout) view.findViewById(R.id.tv_effects);
        effectsButton.setOnClickListener(this);
        handModeGroup = (RadioGroup) view.findViewById(R.id.rg_hand_mode);
        handModeGroup.setOnCheckedChangeListener(this);
        focusImageView = (DefocusImageView) view.findViewById(R.id.iv_beauty_focus_view);
        // createController must already have run, because controller is used here without a null
        // check.
        if (controller.getShowBitmap() != null) {
            focusImageView.setImageBitmap(controller.getShowBitmap().getBitmapBGRX());
        }
        focusImageView.setOnDefocusListener(this);
        // Proportion 0.5 gives (0.5 * 60 + 18) / 2 = 24 dp for the brush radius.
        applyFocusRadius(0.5f, false);
        bottomBar = view.findViewById(R.id.rl_beauty_bottom_bar);
        cancelLayout = view.findViewById(R.id.ll_cancel);
        effectNameView = (TextView) view.findViewById(R.id.tv_beauty_defocus_name);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        transMask = view.findViewById(R.id.view_trans_mask);
        transMask.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_soft_focus_fragment, container, false);
        return view;
    }

    /**
     * Reads the stored effect id, falling back to 101 on the first run.
     */
    private int getSavedEffectType() {
        int type = BeautyPreferences.readIntValue(activity, "KEY_SOFT_FOCUS_TYPE", DEFAULT_EFFECT_TYPE);
        return type;
    }

    final void saveEffectType(int type) {
        BeautyPreferences.writeIntValue(activity, "KEY_SOFT_FOCUS_TYPE", type);
    }

    /**
     * Puts the screen into auto mode with the current effect's stored strength; reset=true makes a
     * zero strength end in onReset instead of only showing the original.
     */
    private void applyDefaultState() {
        autoMode = true;
        strengthSeekBar.setProgress(getDefaultStrength());
        showEffectName(currentEffect.getEffectName());
        applyIntensity(strengthSeekBar.getProgress(), true);
        setUndoEnabled(false);
        autoOperateBar.setVisibility(View.VISIBLE);
        handOperateBar.setVisibility(View.GONE);
        pendingFlag = false;
    }

    /**
     * The adapter is created once, on the UI thread, and only after the list and slider views
     * exist; later calls do nothing. notifyDataSetChanged runs before setAdapter, so it only
     * affects an adapter with no observers yet.
     */
    private void refreshAdapter() {
        if (isActivityAlive()) {
            activity.runOnUiThread(() -> {
                if (effectAdapter == null && effectList != null && strengthSeekBar != null) {
                    strengthSeekBar.setProgress(getDefaultStrength());
                    effectAdapter = new EffectAdapter();
                    effectAdapter.notifyDataSetChanged();
                    effectList.setAdapter(effectAdapter);
                }
            });
        }
    }

    /**
     * Posted so the scroll runs after the list has laid out; returns quietly when the adapter is
     * not built yet, and skips the scroll when the effect is not in the list (index -1).
     */
    private void scrollToSelected() {
        autoOperateBar.setVisibility(View.VISIBLE);
        effectList.post(() -> {
            if (effectAdapter == null) {
                return;
            }
            int position = effectAdapter.indexOfEffect(currentEffect);
            if (position >= 0) {
                effectList.smoothScrollToPosition(position);
            }
        });
    }

    final boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }


    /**
     * Renders the final result with the selected effect. Ids 101 and 103 to 106 go through the
     * kernel-based defocus call. There the slider is scaled into 0 to 0.104: progress 50 on a max
     * of 100 gives 50 * 0.104 / 100 = 0.052. Ids 102 and 107 to 109 pass the raw progress with the
     * effect's min and max intensity. Any other id renders nothing.
     */
    final void applyEffectToImage() {
        Bitmap mask = focusImageView.getMask(autoMode);
        switch (currentEffect.mEffectId) {
            case 101:
            case 103:
            case 104:
            case 105:
            case 106:
                int index = getKernelIndex(currentEffect.mEffectId);
                controller.defocus(controller.getFaceData(), mask, currentEffect.getKernelPath(), currentEffect.getLutPath(), index, strengthSeekBar.getProgress() * 0.104f / strengthSeekBar.getMax(), currentEffect.gamma);
                break;
            case 102:
                controller.applyDynamicsBlur(mask, strengthSeekBar.getProgress(), currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
            case 107:
                controller.applySoftFocus(mask, strengthSeekBar.getProgress(), currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
            case 108:
                controller.applyRadialRadiate(mask, strengthSeekBar.getProgress(), currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
            case 109:
                controller.applyMosaicBlur(mask, strengthSeekBar.getProgress(), currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
        }
    }

    /**
     * Preview variant of applyEffectToImage using the FromEdit controller calls. It does nothing
     * until a body mask exists. It switches on the type argument, but the kernel-based branch
     * still takes its strength from the slider and its kernel from currentEffect, while the other
     * branches use the intensity argument.
     */
    void previewEffect(int type, int intensity) {
        if (!controller.hasBodyMask()) {
            return;
        }
        Bitmap mask = focusImageView.getMask(autoMode);
        switch (type) {
            case 101:
            case 103:
            case 104:
            case 105:
            case 106:
                controller.applyDefocus(controller.getFaceData(), mask, currentEffect.getKernelPath(), currentEffect.getLutPath(), getKernelIndex(currentEffect.mEffectId), strengthSeekBar.getProgress() * 0.104f / strengthSeekBar.getMax(), currentEffect.gamma);
                break;
            case 102:
                controller.applyDynamicsBlurFromEdit(mask, intensity, currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
            case 107:
                controller.applySoftFocusFromEdit(mask, intensity, currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
            case 108:
                controller.applyRadialRadiateFromEdit(mask, intensity, currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
            case 109:
                controller.applyMosaicBlurFromEdit(mask, intensity, currentEffect.mMinIntensity, currentEffect.mMaxIntensity);
                break;
        }
    }

    /**
     * Shows the brush size picker and switches the view to drawing. The image, undo state and
     * compare button are only updated once a body mask exists.
     */
    private void onDrawOptionChecked() {
        Debug.b(TAG, "Choose draw option.");
        if (aimingSizeView.getVisibility() != View.VISIBLE) {
            aimingSizeView.setVisibility(View.VISIBLE);
        }
        if (controller.hasBodyMask()) {
            if (controller.getShowBitmap() != null) {
                focusImageView.showImage(controller.getShowBitmap().getBitmapBGRX(), true);
            }
            focusImageView.setMode(DefocusImageView.Mode.DRAW);
            setUndoEnabled(controller.canUndo());
            setContrastEnabled(false);
        }
    }

    /**
     * Same steps as the draw option, but puts the view into erase mode.
     */
    private void onEraseOptionChecked() {
        Debug.b(TAG, "Choose erase option.");
        if (aimingSizeView.getVisibility() != View.VISIBLE) {
            aimingSizeView.setVisibility(View.VISIBLE);
        }
        if (controller.hasBodyMask()) {
            if (controller.getShowBitmap() != null) {
                focusImageView.showImage(controller.getShowBitmap().getBitmapBGRX(), true);
            }
            focusImageView.setMode(DefocusImageView.Mode.ERASE);
            setUndoEnabled(controller.canUndo());
            setContrastEnabled(false);
        }
    }

    /**
     * Leaves the effect list for hand editing: shows the hand bar and bottom bar, hides the auto
     * bar and the cancel row. Each view changes only when its visibility differs.
     */
    private void hideEffectPanel() {
        if (handOperateBar != null && handOperateBar.getVisibility() != View.VISIBLE) {
            handOperateBar.setVisibility(View.VISIBLE);
        }
        if (autoOperateBar != null && autoOperateBar.getVisibility() != View.GONE) {
            autoOperateBar.setVisibility(View.GONE);
        }
        if (cancelLayout.getVisibility() != View.GONE) {
            cancelLayout.setVisibility(View.GONE);
        }
        if (bottomBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDefocusCancel() {

    }

    @Override
    public void onDefocusReset() {

    }

    /**
     * Opens the effect list from hand mode. clearCheck fires onCheckedChanged with -1, which falls
     * through to the base handler. The current effect is then reapplied at its stored strength, so
     * the preview matches the list selection.
     */
    private void showEffectPanel() {
        if (handOperateBar != null && handOperateBar.getVisibility() != View.GONE) {
            handOperateBar.setVisibility(View.GONE);
        }
        if (autoOperateBar != null && autoOperateBar.getVisibility() != View.VISIBLE) {
            autoOperateBar.setVisibility(View.VISIBLE);
        }
        if (cancelLayout.getVisibility() != View.VISIBLE) {
            cancelLayout.setVisibility(View.VISIBLE);
        }
        if (bottomBar.getVisibility() != View.GONE) {
            bottomBar.setVisibility(View.GONE);
        }
        focusImageView.setShowMask(false);
        handModeGroup.clearCheck();
        aimingSizeView.setVisibility(View.INVISIBLE);
        setUndoEnabled(false);
        showEffectName(currentEffect.getEffectName());
        applyIntensity(currentEffect.mEffectIntensity, false);
    }

    /**
     * Flashes the effect name with a fade-out animation; skipped when the fragment is no longer
     * attached to an activity.
     */
    private void showEffectName(String name) {
        Activity activity = this.activity;
        if (activity == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.filter_name_alpha_out);
        animation.setAnimationListener(new SoftFocusAnimationListener(this));
        effectNameView.setText(name);
        effectNameView.setVisibility(View.VISIBLE);
        effectNameView.startAnimation(animation);
    }


    @Override
    public void onCheckedChanged(RadioGroup rg, int checkedId) {
        // The base class sets this flag while it changes radio buttons itself, so those changes do
        // not trigger mode actions here.
        if (suppressCheckChange) {
            return;
        }
        switch (checkedId) {
            case R.id.rbtn_draw:
                onDrawOptionChecked();
                break;
            case R.id.rbtn_eraser:
                onEraseOptionChecked();
                break;
            // Any other checked id, including -1 from clearCheck, is handled by the base class.
            default:
                super.onCheckedChanged(rg, checkedId);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own buttons first; only the effects button and the cancel
        // icon are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_effects:
                showEffectPanel();
                break;
            case R.id.iv_cancel:
                hideEffectPanel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void showHelpTip() {
        showTipsDialog();
    }

    private void showTipsDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            DefocusTipsFragment dialog = new DefocusTipsFragment();
            // The dialog is committed allowing state loss, so it can be added even after state is
            // saved. The flag is cleared right away, so hand mode does not show the tips again.
            FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
            tx.add(dialog, "");
            tx.commitAllowingStateLoss();
            BeautyPreferences.saveFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_SOFT_FOCUS_VIDEO", false);
        }
    }


    /**
     * Shows the overlay and runs a 1.8-second animator from 0 to 1.8; the listeners drive and end
     * the hint using this fragment.
     */
    private void showMaskAnimation() {
        transMask.setVisibility(View.VISIBLE);

        ValueAnimator maskAnimator = ValueAnimator.ofFloat(0f, 1.8f);
        maskAnimator.setDuration(1800);
        maskAnimator.addUpdateListener(new SoftFocusAnimationUpdateListener(this));
        maskAnimator.addListener(new SoftFocusAnimatorListener(this));
        maskAnimator.start();
    }

    @Override
    public int getModuleId() {
        return 2;
    }

    @Override
    public void onDefocusConfirm(final ArrayList<PointF> srcPoints, final boolean draw,final boolean erase, final Bitmap originalMask,final Bitmap originalBitmap) {
        // Stroke points and the mask and bitmap from before the stroke go to a background task, so
        // the render does not block the UI thread.
        TaskRunner.execute(new SoftFocusRenderTask(SoftFocusFragment.this, "Confirm Defocus", srcPoints, draw, erase, originalMask, originalBitmap));
    }

    /**
     * After any mask change, syncs the hand-mode controls with the processor. An unedited image
     * disables eraser and effects and forces the draw option on. Undo is only offered outside auto
     * mode when history allows it.
     */
    final void refreshHandModeState() {
        boolean empty = controller.isUnedited();
        manualHandMode = !empty;
        setUndoEnabled(!autoMode && controller.canUndo());
        eraserRadio.setEnabled(!empty);
        effectsButton.setEnabled(!empty);
        if (!drawRadio.isChecked()) {
            drawRadio.setChecked(empty);
        }
    }

    /**
     * Called with a newly computed mask. Invalid bitmaps and a missing view are ignored. reset
     * replaces the view's mask, with animation unless notAnimate. A notAnimate call also records
     * the mask as an undo step. The UI-thread runnable then refreshes the controls and sets
     * manualHandMode to true, overriding the value refreshHandModeState just assigned.
     */
    final void onMaskReady(Bitmap mask, boolean emptyFocus, boolean notAnimate, boolean reset) {
        if (focusImageView == null) {
            return;
        }
        if (!com.renvozo.library.utils.bitmap.BitmapUtils.isValid(mask)) {
            return;
        }
        boolean animate = !notAnimate;
        focusImageView.setShowMask(!emptyFocus);
        if (reset) {
            focusImageView.setMask(mask, emptyFocus, animate);
        }
        if (notAnimate) {
            controller.pushHistory(focusImageView.getMask(autoMode));
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshHandModeState();
                    manualHandMode = true;
                }
            });
        }
    }

    @Override
    protected void resetModule() {
        super.resetModule();
    }

    @Override
    protected void applyModuleDefault() {
        // The waiting dialog opens before the save task runs; finishApply lets that task reach the
        // base implementation.
        if (isActivityAlive() && controller != null) {
            beginProcessing();
            TaskRunner.execute(new SoftFocusStatisticsTask(SoftFocusFragment.this, "SaveSoftFocusImage"));
        }
    }


    /**
     * While compare is held down the unprocessed image is shown, and onCompareUp puts the
     * processed one back.
     */
    @Override
    protected void onCompareDown() {
        if (controller.getOriginalBitmap() != null) {
            focusImageView.showImage(controller.getOriginalBitmap().getBitmapBGRX(), false);
        }
    }

    @Override
    protected void onCompareUp() {
        if (controller.getShowBitmap() != null) {
            focusImageView.showImage(controller.getShowBitmap().getBitmapBGRX(), false);
        }
    }


    @Override
    protected void beforeApply() {
        // Loads the effect list and picks the entry whose id matches the saved type. With no
        // match, currentEffect keeps its earlier value, which may be null.
        effects = ResourceLoader.loadEffectList("defocus/beauty_defocus_effects.plist");
        effectsLoaded = true;
        if (effects != null && !effects.isEmpty()) {
            int savedType = getSavedEffectType();
            for (int i = 0; i < effects.size(); i++) {
                if (savedType == effects.get(i).mEffectId) {
                    currentEffect = effects.get(i);
                }
            }
            refreshAdapter();
        }
    }

    @Override
    protected void refreshOnUiThread() {
        super.refreshOnUiThread();
        selectModeButton(true);
        scrollToSelected();
        applyDefaultState();
    }

    @Override
    protected int getDefaultStrength() {
        // Returns the current effect's stored intensity, which onStopTrackingTouch overwrites, so
        // it is the last strength used for that effect rather than a fixed default; 0 when no
        // effect is selected.
        return  currentEffect != null ? currentEffect.mEffectIntensity : 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags show the tip; progress 30 reads "+ 30", while 0 shows plain "0".
        if (fromUser) {
            if (progress > 0) {
                showSeekbarTip(getString(R.string.soft_focus_strength), "+ " + progress);
            } else {
                showSeekbarTip(getString(R.string.soft_focus_strength), String.valueOf(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
        // Re-renders only when the released value differs from the stored one, and stores it so
        // selecting this effect again restores it.
        if (currentEffect.mEffectIntensity != seekBar.getProgress()) {
            currentEffect.mEffectIntensity = seekBar.getProgress();
            applyIntensity(seekBar.getProgress(), false);
        }
    }

    /**
     * Strength 0 skips the render: the original image is shown, drawing is disabled and, with
     * reset, onReset updates undo. Any other value starts a background preview task behind the
     * waiting dialog. When reset is false, any running view animation is stopped first.
     */
    protected void applyIntensity(int progress, boolean reset) {
        if (!reset) {
            focusImageView.stopAnimation();
        }
        if (progress == 0) {
            if (controller.getOriginalBitmap() != null) {
                focusImageView.showImage(controller.getOriginalBitmap().getBitmapBGRX(), false);
            }
            focusImageView.setMode(DefocusImageView.Mode.NONE);
            setContrastEnabled(false);
            if (reset) {
                onReset();
            }
            return;
        }
        if (controller != null) {
            beginProcessing();
            TaskRunner.execute(new SoftFocusApplyTask(SoftFocusFragment.this, "SoftFocusPreview", reset));
        }
    }

    @Override
    protected void onAutoModeSelected() {
        autoMode = true;
        // Acts only when the auto bar is not already visible. The effect is re-rendered unless
        // pendingFlag is set, so a pending auto state is not rendered twice.
        if (!isAutoBarVisible() && controller != null) {
            if (!pendingFlag) {
                showEffectName(currentEffect.getEffectName());
                applyIntensity(currentEffect.mEffectIntensity, false);
            }
            updateOperateBar(true, pendingFlag);
        }
    }

    @Override
    protected void onHandModeSelected() {
        // updateOperateBar with false switches the bars to hand editing and prepares the brush.
        autoMode = false;
        updateOperateBar(false, false);
    }


    @Override
    protected void onModeReset() {
        super.onModeReset();
    }

    /** The base apply, for the task that saves the effect off the UI thread. */
    final void finishApply() {
        super.applyModuleDefault();
    }

    /** Marks a background render, undo or save as running, behind the waiting dialog. */
    void beginProcessing() {
        // Always paired with endProcessing, which refreshPreview calls at the end of each UI
        // refresh.
        processing = true;
        showWaitingDialog();
    }

    void endProcessing() {
        processing = false;
        dismissWaitingDialog();
    }

    @Override
    public boolean canLeave() {
        return !processing;
    }

    @Override
    protected void onUndo() {
        beginProcessing();
        TaskRunner.execute(new SoftFocusTask(SoftFocusFragment.this, "SoftFocus Undo"));
    }

    @Override
    protected void onReset() {
        setUndoEnabled(controller.canUndo());
    }

    /**
     * Built once; the processor gets 24 dp converted to pixels, stored in a float and cast back to
     * int.
     */
    @Override
    protected BeautyStepController createController() {
        if (controller == null) {
            float density = com.renvozo.library.device.DeviceUtils.dpToPxInt(24f);
            controller = new SoftFocusProcessor((int) density);
        }
        return controller;
    }

    @Override
    protected void onShown() {
        showHelpTip();
    }

    @Override
    protected void updateOperateBar(boolean visible, boolean isAuto) {
        if (controller != null) {
            controller.setKeepEdges(visible);
        }
        modeRadioGroup.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            setUndoEnabled(false);
            pendingFlag = false;
            autoOperateBar.setVisibility(View.VISIBLE);
            handOperateBar.setVisibility(View.GONE);
        } else {
            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);
            // Before anything is painted, hand mode starts on the eraser. RadioGroup.check does
            // not fire the listener for an id that is already checked, so onEraseOptionChecked is
            // then called directly.
            if (controller != null && !manualHandMode) {
                if (firstShow && focusImageView != null) {
                    focusImageView.resetFocus();
                }
                onReset();
                if (handModeGroup.getCheckedRadioButtonId() != R.id.rbtn_eraser) {
                    handModeGroup.check(R.id.rbtn_eraser);
                } else {
                    onEraseOptionChecked();
                }
                if (controller.isUnedited()) {
                    refreshHandModeState();
                }
            }
            // Shows the help tips while their preference flag is on; showTipsDialog turns the flag
            // off.
            if (BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_SOFT_FOCUS_VIDEO")) {
                showHelpTip();
            }
            firstShow = false;
        }
    }

    /**
     * Runs on the UI thread once a background step ends. It shows the original or the processed
     * image with the mask hidden and stops drawing. On an unedited image it can reset the focus
     * and play the mask hint. It ends processing even when the controller is missing.
     */
    void refreshPreview(final boolean showOriginal, final boolean showMaskHint) {
        if (isActivityAlive()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (controller != null) {
                        if (controller.getOriginalBitmap() != null && controller.getShowBitmap() != null) {
                            focusImageView.setShowMask(false);
                            focusImageView.setImageBitmap(showOriginal ? controller.getOriginalBitmap().getImage() : controller.getShowBitmap().getImage());
                        }
                        focusImageView.setMode(DefocusImageView.Mode.NONE);
                        setContrastButtonEnabled(controller.isApplied());
                        if (showMaskHint && controller.isUnedited()) {
                            focusImageView.resetFocus();
                            showMaskAnimation();
                        }
                    }
                    endProcessing();
                }
            });
        }
    }


    /**
     * Maps a proportion in 0..1 to a radius of (proportion * 60 + 18) / 2 dp, so 0 gives 9 dp and
     * 1 gives 39 dp. The same pixel radius goes to the view and, as an int, to the processor
     * brush.
     */
    private void applyFocusRadius(float proportion, boolean animate) {
        float radius = com.renvozo.library.device.DeviceUtils.dpToPxInt((proportion * 60f + 18f) / 2);
        focusImageView.setFocusRadius(radius, animate);
        controller.setBrushSize((int) radius);
    }

    /**
     * Kernel index for the kernel-based effect ids; any other id falls back to 2, the same as 101.
     */
    public int getKernelIndex(int type) {
        switch (type) {
            case 101:
                return 2;
            case 103:
                return 6;
            case 104:
                return 4;
            case 105:
                return 7;
            case 106:
                return 12;
        }
        return 2;
    }

    private class ThumbChangeListener implements ChooseThumbView.ThumbCheckedListener {

        @Override
        public void onPositionChecked(int position) {
            // The picker has positions 0 to 4, so position 3 gives 0.75 and a radius of (45 + 18)
            // / 2 = 31.5 dp.
            float proportion = position / 4f;
            applyFocusRadius(proportion, true);
        }

        @Override
        public void onStop() {
            focusImageView.setShowFocusChangeAnim(false);
        }

        @Override
        public void onPositionChanged(float radius) {
            applyFocusRadius(radius, true);
        }
    }

    class EffectViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private RelativeLayout selectedFrame;
        CircleDownloadProgressView progressView;
        private TextView nameView;
        ImageView downloadSign;

        EffectViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.civ_thumbnail);
            this.selectedFrame = (RelativeLayout) view.findViewById(R.id.rl_beauty_defocus_selected);
            this.progressView = (CircleDownloadProgressView) view.findViewById(R.id.download_progress);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            downloadSign = (ImageView) view.findViewById(R.id.download_sign);
        }

        /**
         * True while the segmentation download is running or queued, not when the model is already
         * present.
         */
        private boolean isSegmentReady() {
            return ImageSegmentExecutor.getInstance().isDownloading(9) ||
                    ImageSegmentExecutor.getInstance().isWaiting(9);
        }

        /**
         * Notifies the old selection's row before currentEffect changes; that row is rebound on
         * the next layout, after the change, so it draws as unselected. This row is highlighted at
         * once, and the effect is rendered at its stored strength.
         */
        final void selectEffect(SoftFocusEntity effectEntity) {
            refreshEffectItem(currentEffect);
            selectedFrame.setVisibility(View.VISIBLE);
            nameView.setTextColor(Color.parseColor("#a945fd"));
            currentEffect = effectEntity;
            strengthSeekBar.setProgress(currentEffect.mEffectIntensity);
            applyIntensity(currentEffect.mEffectIntensity, false);
        }

        /**
         * Finds the row by effect id and asks the adapter to rebind only that row; a null effect
         * or empty list does nothing.
         */
        private void refreshEffectItem(SoftFocusEntity effectEntity) {
            if (effectEntity != null && effects != null && effects.size() > 0) {
                for (int i = 0; i < effects.size(); i++) {
                    if (effectEntity.mEffectId == effects.get(i).mEffectId) {
                        effectAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }

        /**
         * Highlight is decided by effect id. Download views are hidden first so recycled rows
         * don't keep another row's state. For effect 103, a running download shows progress and
         * attaches the shared listener. A missing model shows the download sign.
         */
        void bindEffect(SoftFocusEntity effectEntity) {
            boolean selected = currentEffect != null && effectEntity != null
                    && currentEffect.mEffectId == effectEntity.mEffectId;
            selectedFrame.setVisibility(selected ? View.VISIBLE : View.GONE);
            nameView.setTextColor(Color.parseColor(selected ? "#a945fd" : "#333333"));
            progressView.setVisibility(View.GONE);
            downloadSign.setVisibility(View.GONE);
            if (effectEntity != null) {
                if (effectEntity.mEffectId == 103) {
                    if (isSegmentReady()) {
                        registerDownloadListener();
                        progressView.setVisibility(View.VISIBLE);
                        downloadSign.setVisibility(View.GONE);
                    } else if (!ImageSegmentExecutor.isModelReady()) {
                        downloadSign.setVisibility(View.VISIBLE);
                    }
                }
                nameView.setText(effectEntity.getEffectName());
            }
            itemView.setOnClickListener(view -> {
                // Taps on the effect that is already selected, or on an empty row, are ignored.
                if (effectEntity != null && currentEffect.mEffectId != effectEntity.mEffectId) {
                    Map map = new HashMap<>(4);
                    map.put("\u67d4\u7126\u6548\u679c", effectEntity.getStatisticsEffectName());
                    map.put("\u67d4\u7126\u6a21\u5f0f", autoMode ? "\u81ea\u52a8" : "\u624b\u52a8");
                    lastClickedPosition = getAdapterPosition();
                    // the segmentation-based effect needs its model before it can be selected
                    if (effectEntity.mEffectId == 103 && !checkSegmentAvailable(getContext())) {
                        return;
                    }
                    showEffectName(effectEntity.getEffectName());
                    selectEffect(effectEntity);
                }
            });
        }

        /**
         * Starts the download only when none is running or queued, then attaches the shared
         * listener either way.
         */
        final void startSegmentDownload() {
            if (!isSegmentReady()) {
                ImageSegmentExecutor.getInstance().startDownload(9, TAG);
            }
            registerDownloadListener();
        }

        /**
         * The shared listener is built with the first row that needs it and added to the executor
         * only if it is not already registered.
         */
        private void registerDownloadListener() {
            if (segmentCallback == null) {
                segmentCallback = new SegmentDownloadListener(this);
            }
            if (!ImageSegmentExecutor.getInstance().containsListener(segmentCallback)) {
                ImageSegmentExecutor.getInstance().addListener(segmentCallback);
            }
        }

        /**
         * Returns true only when the model is already present. Otherwise it returns false after
         * acting on the network state: an error dialog with no network, an immediate download on
         * Wi-Fi, or a confirmation dialog on other networks unless a download is already under
         * way.
         */
        private boolean checkSegmentAvailable(Context context) {
            if (!ImageSegmentExecutor.isModelReady()) {
                if (!com.renvozo.library.utils.net.ContextChecker.isNetworkAvailable(BaseApplication.getApplication())) {
                    DialogUtils.showNetworkErrorDialog(context);
                } else if (NetworkUtils.isWifiConnected(BaseApplication.getApplication())) {
                    startSegmentDownload();
                    progressView.setVisibility(View.VISIBLE);
                    downloadSign.setVisibility(View.GONE);
                } else if (!isSegmentReady()) {
                    DialogUtils.showTextDialog(context,
                            getString(R.string.cloud_album_dialog_wifi_tips_download),
                            getString(R.string.ok), getString(R.string.cancel), new SoftFocusCallback(this));
                }
                return false;
            }
            return true;
        }

    }

    /**
     * Builds one row per loaded effect; the rows read and change the fragment's currentEffect.
     */
    private class EffectAdapter extends RecyclerView.Adapter<EffectViewHolder> {

        private RequestOptions requestOptions;

        EffectAdapter() {
            // Thumbnails are sized to 54 dp, center-cropped with 4 dp rounded corners, and not
            // written to the disk cache.
            requestOptions = new RequestOptions().skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(com.renvozo.library.device.DeviceUtils.dpToPxInt(54.0F))
                    .centerCrop()
                    .transform(new RoundedCorners((com.renvozo.library.device.DeviceUtils.dpToPxInt(4.0F))));
        }

        /**
         * Returns null for a missing list or an index outside 0..size-1, and onBindViewHolder
         * skips such rows.
         */
        private SoftFocusEntity getItem(int index) {
            if (effects == null || index < 0 || index > effects.size() - 1) {
                return null;
            }
            return effects.get(index);
        }

        @Override
        public int getItemCount() {
            if (effects == null || effects.isEmpty()) {
                return 0;
            }
            return effects.size();
        }


        @Override
        public void onBindViewHolder(EffectViewHolder holder, int position) {
            SoftFocusEntity item = getItem(position);
            if (item == null) {
                return;
            }
            ImageLoader.getInstance().loadFragmentImageOptions(SoftFocusFragment.this, holder.thumbnail,
                    "file:///android_asset/" + item.mPreviewRes, requestOptions);
            holder.bindEffect(item);
        }

        @Override
        public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .beauty_defocus_item, parent, false);
            return new EffectViewHolder(view);
        }

        /**
         * Relies on List.indexOf, which works because currentEffect is taken from the same list;
         * -1 when the list or effect is null or absent.
         */
        private int indexOfEffect(SoftFocusEntity effectEntity) {
            if (effects == null || effectEntity == null) {
                return -1;
            }
            return effects.indexOf(effectEntity);
        }
    }
}

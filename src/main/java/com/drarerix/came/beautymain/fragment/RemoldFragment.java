/*
 * Drives the face-reshape screen. Four tab groups (face, eyes, nose, lips) pick one of fourteen
 * adjustments, and a seek bar centred at no change turns the chosen adjustment into a factor sent
 * to a FaceLiftController. On each resume the controller is rebuilt, and when several faces are
 * found a picker lets the user choose which face the sliders edit. Slider moves update both the
 * live engine and the itemValues array. Applying, or finishing a reward, pushes that whole array
 * into the engine before the base class applies the edit. The tab and item radio groups set
 * currentMenu and currentItem, which the seek-bar sync, the value label and applyItemValue then
 * read.
 */
package com.drarerix.came.beautymain.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.renvozo.core.openglEffect.MTTuneEffectParam;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.makeup.widget.MakeupMultipleFaceSelectView;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.effect.FaceLiftController;
import app.beauty.pref.BeautyPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * desc: 美型功能
 */
public class RemoldFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener,
        MakeupMultipleFaceSelectView.MultipleFaceSelectListener, View.OnClickListener {

    /**
     * Tab indices. Each one indexes functionViews and menuGroups, and menuCheckListener maps the
     * bottom radio buttons onto them.
     */
    public static final int MENU_FACE_TAB = 0;
    public static final int MENU_EYES_TAB = 1;
    public static final int MENU_NOSE_TAB = 2;
    public static final int MENU_LIPS_TAB = 3;

    /**
     * Adjustment ids set by itemCheckListener and read by syncSeekBarProgress, showValueText and
     * applyItemValue. Most also serve as the slot in itemValues, but eye distance, eye angle, nose
     * up, nose wing and bridge use slots 4, 5, 7, 8 and 9.
     */
    public static final int ITEM_JAW = 0;
    public static final int ITEM_FACE_WIDTH = 1;
    public static final int ITEM_EYE_SIZE = 2;
    public static final int ITEM_EYE_HEIGHT = 3;
    public static final int ITEM_EYE_ANGLE = 4;
    public static final int ITEM_EYE_DISTANCE = 5;
    public static final int ITEM_NOSE_SIZE = 6;
    public static final int ITEM_NOSE_WING = 7;
    public static final int ITEM_BRIDGE_OF_NOSE = 8;
    public static final int ITEM_NOSE_UP = 9;
    public static final int ITEM_NOSE_TIP = 10;
    public static final int ITEM_LIP_SIZE = 11;
    public static final int ITEM_LIP_HEIGHT = 12;
    public static final int ITEM_LIP_THICK = 13;

    /**
     * The bar runs from 0 to 200 with 100 meaning no change, so progress minus 100 gives a signed
     * value from -100 to 100: progress 160 means +60 and progress 40 means -60.
     */
    public static final int SEEKBAR_CENTER = 100;

    /**
     * Both arrays hold one entry per tab, filled in onViewCreated, and the tab listener walks them
     * with the same index.
     */
    final View[] functionViews = new View[4];
    final RadioGroup[] menuGroups = new RadioGroup[4];
    /**
     * The starting tab and item match the first button of the first group.
     */
    int currentMenu = MENU_FACE_TAB;
    private int currentItem = ITEM_JAW;
    private FaceLiftController faceEngine = null;
    SeekBar seekBar;
    private FrameLayout contentLayout;
    private ImageButton multiFaceButton;
    private MakeupMultipleFaceSelectView multiFaceView;
    private FrameLayout multiFaceLayout;
    private ImageButton cancelFaceSelectButton;
    private TextView faceTipView;
    private View faceCoverView;
    private ToastAnimationView noFaceToast;
    private AnimatorSet animatorSet;

    /**
     * One boxed slider value per adjustment, from -100 to 100, with 0 meaning untouched. The whole
     * array goes to the engine in applyFaceParams and is copied out by getParameters.
     */
    private Float[] itemValues = new Float[] {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};

    /**
     * Turns true the first time the user lifts a finger from the bar and is never reset here.
     */
    protected boolean hasAdjusted = false;

    public RemoldFragment() {
    }

    /**
     * The surface is set right after construction so that initFaceEngine can hand it to the
     * controller on resume.
     */
    public static RemoldFragment newInstance(MTGLSurfaceView gl) {
        RemoldFragment fragment = new RemoldFragment();
        fragment.setSurfaceView(gl);
        return fragment;
    }

    @Override
    protected String getEditType() {
        return "Reshape";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.beauty_remold_fragment_new, container, false) ;
        View mContainer = rootView.findViewById(R.id.ll_beauty_operator_container);
        BeautyViewUtils.adjustContainer(activity, mContainer);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        functionViews[MENU_FACE_TAB] = view.findViewById(R.id.ll_function_faces);
        functionViews[MENU_EYES_TAB] = view.findViewById(R.id.ll_function_eyes);
        functionViews[MENU_NOSE_TAB] = view.findViewById(R.id.ll_function_noses);
        functionViews[MENU_LIPS_TAB] = view.findViewById(R.id.ll_function_lips);

        // Progress is recomputed from the engine each time the bar is shown, so state saving is
        // turned off to keep Android's view-state restore from writing an old value back after
        // recreation.
        seekBar = (SeekBar) view.findViewById(R.id.sb_beauty);
        seekBar.setMax(SEEKBAR_CENTER * 2);
        seekBar.setProgress(SEEKBAR_CENTER);
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);

        // The bottom menu switches tabs. Each tab's own group gets itemCheckListener, which the
        // tab listener detaches and rebinds.
        RadioGroup menuGroup = view.findViewById(R.id.rg_bottom_menu);
        menuGroup.setOnCheckedChangeListener(menuCheckListener);


        /******* 底部功能按钮 **********/
        RadioGroup facesGroup = view.findViewById(R.id.rg_remold_face);
        facesGroup.setOnCheckedChangeListener(itemCheckListener);
        menuGroups[MENU_FACE_TAB] = facesGroup;

        RadioGroup eyesGroup = view.findViewById(R.id.rg_remold_eyes);
        eyesGroup.setOnCheckedChangeListener(itemCheckListener);
        menuGroups[MENU_EYES_TAB] = eyesGroup;

        RadioGroup nosesGroup = view.findViewById(R.id.rg_remold_nose);
        nosesGroup.setOnCheckedChangeListener(itemCheckListener);
        menuGroups[MENU_NOSE_TAB] = nosesGroup;

        RadioGroup lipsGroup = view.findViewById(R.id.rg_remold_lip);
        lipsGroup.setOnCheckedChangeListener(itemCheckListener);
        menuGroups[MENU_LIPS_TAB] = lipsGroup;

        contentLayout = view.findViewById(R.id.fl_content_layout);

        //多人脸选择布局
        multiFaceButton = (ImageButton)view.findViewById(R.id.ibtn_multi_face);
        multiFaceButton.setOnClickListener(this);

        multiFaceView = (MakeupMultipleFaceSelectView)view.findViewById(R.id.mmfsv_multiple_face_view);
        multiFaceView.setOnMultipleFaceSelectListener(this);

        multiFaceLayout = (FrameLayout)view.findViewById(R.id.fl_multiple_face_layout);

        cancelFaceSelectButton = (ImageButton) view.findViewById(R.id.ibtn_face_select_cancel);
        cancelFaceSelectButton.setOnClickListener(this);

        faceTipView = (TextView) view.findViewById(R.id.tv_multiple_face_tip);
        faceCoverView = view.findViewById(R.id.v_bottom_multiple_face_cover);
        noFaceToast = view.findViewById(R.id.tav_no_face_remold);
        // The base class setup runs only after all views above are bound.
        super.onViewCreated(view, savedInstanceState);
    }

    public void initFaceEngine() {
        // With no live activity nothing is built, and faceEngine keeps its earlier value, which is
        // null before the first successful call.
        if(activity == null || activity.isFinishing()){
            return;
        }
        //初始化美颜引擎
        faceEngine = new FaceLiftController(activity, surfaceView, upShowView);
        //设置美颜数据获取接口
        setGlController(faceEngine);

        if (faceEngine.hasFace()) {

            // With two or more faces the picker button is shown. The picker opens by itself only
            // while the controller's flag asks for it, and the flag is cleared at once so this
            // controller does not open it again.
            if (faceEngine.getFaceCount() > 1) {
                faceEngine.initMultiFace();
                multiFaceButton.setVisibility(View.VISIBLE);
                if (faceEngine.shouldShowFaceSelect()){

                    openMultiFaceSelect();

                    faceEngine.setShouldShowFaceSelect(false);
                }

            } else {
                multiFaceButton.setVisibility(View.GONE);
            }

            faceEngine.refreshEffect();
        }
        else {
            // Without a face the picker button is left as it was, refreshEffect is skipped, and
            // only the toast is held on screen.
            noFaceToast.holdVisible(2000);
        }

        // A Handler made with no looper argument binds to the calling thread's looper. The task
        // runs 500 ms later whether or not a face was found.
        Handler faceHandler = new Handler();
        faceHandler.postDelayed(new RemoldTabRunnable(this), 500);
    }

    /**
     * 按当前选中项的美型参数同步进度条
     */
    final void syncSeekBarProgress() {

        // The engine holds each parameter as a factor in which 1 equals a slider step of 100.
        // Progress is therefore 100 plus the factor times 100, truncated toward zero by the cast:
        // a width factor of 0.257 gives 125.
        float progressVal = 0;
        if (currentItem == ITEM_JAW) {
            // Chin is read back divided by 0.6, so an engine chin value of 0.3 shows as 0.5, which
            // is progress 150.
            progressVal = faceEngine.getFaceParams()[MTTuneEffectParam.FaceChin] / 0.6f;
        } else if (currentItem == ITEM_FACE_WIDTH) {
            progressVal = faceEngine.getFaceParams()[MTTuneEffectParam.FaceWidth];
        } else if (currentItem == ITEM_EYE_SIZE) {
            progressVal = faceEngine.getEyeParams()[MTTuneEffectParam.EyeSize];
        } else  if (currentItem == ITEM_EYE_HEIGHT) {
            progressVal = faceEngine.getEyeParams()[MTTuneEffectParam.EyeHeight];
        } else  if (currentItem == ITEM_EYE_DISTANCE) {
            progressVal = faceEngine.getEyeParams()[MTTuneEffectParam.EyeDistance];
        } else  if (currentItem == ITEM_EYE_ANGLE) {
            // Eye tilt and mouth size are read with their sign flipped, so an engine tilt of 0.2
            // puts the bar at 80.
            progressVal = -faceEngine.getEyeParams()[MTTuneEffectParam.EyeTilt];
        } else  if (currentItem == ITEM_NOSE_SIZE) {
            progressVal = faceEngine.getNoseParams()[MTTuneEffectParam.NoseSize];
        } else  if (currentItem == ITEM_NOSE_UP) {
            progressVal = faceEngine.getNoseParams()[MTTuneEffectParam.NoseUpDown];
        } else  if (currentItem == ITEM_NOSE_WING) {
            progressVal = faceEngine.getNoseParams()[MTTuneEffectParam.NoseWingWidth];
        } else  if (currentItem == ITEM_BRIDGE_OF_NOSE) {
            progressVal = faceEngine.getNoseParams()[MTTuneEffectParam.NoseBridgeWidth];
        } else  if (currentItem == ITEM_NOSE_TIP) {
            progressVal = faceEngine.getNoseParams()[MTTuneEffectParam.NoseHeadSize];
        } else  if (currentItem == ITEM_LIP_SIZE) {
            progressVal = -faceEngine.getMouthParams()[MTTuneEffectParam.MouthSize];
        } else  if (currentItem == ITEM_LIP_HEIGHT) {
            progressVal = faceEngine.getMouthParams()[MTTuneEffectParam.MouthHeight];
        } else  if (currentItem == ITEM_LIP_THICK) {
            progressVal = faceEngine.getMouthParams()[MTTuneEffectParam.MouthThick];
        }
        // Values are read through faceEngine, so this may run only after initFaceEngine has built
        // it. A currentItem outside the listed ids leaves the bar at 100.
        seekBar.setProgress(SEEKBAR_CENTER + (int) (progressVal * 100));
    }

    /**
     * Runs when a bottom tab is chosen. An unknown id leaves currentMenu unchanged, but the views
     * below are still reset for it.
     */
    private final RadioGroup.OnCheckedChangeListener menuCheckListener = (group, checkedId) -> {
        switch (checkedId){
            case R.id.rbtn_remold_face:
                currentMenu = MENU_FACE_TAB;
                break;
            case R.id.rbtn_remold_eyes:
                currentMenu = MENU_EYES_TAB;
                break;
            case R.id.rbtn_remold_nose:
                currentMenu = MENU_NOSE_TAB;
                break;
            case R.id.rbtn_remold_lips:
                currentMenu = MENU_LIPS_TAB;
                break;
            default:
                break;
        }
        // Item listeners are detached first, so checking the tab's first button below does not run
        // itemCheckListener. bindItemListeners restores them at the end.
        for (int i = 0; i < menuGroups.length; i++) {
            menuGroups[i].setOnCheckedChangeListener(null);
        }
        for (int i = 0; i < functionViews.length; i++) {
            if (i == currentMenu) {
                functionViews[i].setVisibility(View.VISIBLE);
                // The first child of each group is its default item, and the ids chosen just below
                // must match those children: jaw, eye size, nose size and lip size.
                RadioButton radioButton = (RadioButton) menuGroups[i].getChildAt(0);
                radioButton.setChecked(true);

                if (currentMenu == MENU_FACE_TAB) {
                    currentItem = ITEM_JAW;
                } else if (currentMenu == MENU_EYES_TAB) {
                    currentItem = ITEM_EYE_SIZE;
                } else if (currentMenu == MENU_NOSE_TAB) {
                    currentItem = ITEM_NOSE_SIZE;
                } else if (currentMenu == MENU_LIPS_TAB) {
                    currentItem = ITEM_LIP_SIZE;
                }
                // The button was just checked, so isChecked is true here and the bar is either
                // faded in or slid into place.
                updateSeekBarVisibility(radioButton.isChecked());
            }
            else {
                // Other tabs become INVISIBLE rather than GONE, so they keep their layout space.
                functionViews[i].setVisibility(View.INVISIBLE);
            }
        }
        bindItemListeners();
    };


    /**
     * Maps a checked item id to currentItem. An id not listed keeps the previous item.
     */
    private final RadioGroup.OnCheckedChangeListener itemCheckListener = (group, checkedId) -> {
        switch (checkedId){
            case R.id.rbtn_jaw:
                currentItem = ITEM_JAW;
                break;
            case R.id.rbtn_face_width:
                currentItem = ITEM_FACE_WIDTH;
                break;
            case R.id.rbtn_eye_size:
                currentItem = ITEM_EYE_SIZE;
                break;
            case R.id.rbtn_eye_height:
                currentItem = ITEM_EYE_HEIGHT;
                break;
            case R.id.rbtn_eye_angle:
                currentItem = ITEM_EYE_ANGLE;
                break;
            case R.id.rbtn_eye_distance:
                currentItem = ITEM_EYE_DISTANCE;
                break;
            case R.id.rbtn_nose_size:
                currentItem = ITEM_NOSE_SIZE;
                break;
            case R.id.rbtn_nose_up:
                currentItem = ITEM_NOSE_UP;
                break;
            case R.id.rbtn_nosewing:
                currentItem = ITEM_NOSE_WING;
                break;
            case R.id.rbtn_bridge_of_nose:
                currentItem = ITEM_BRIDGE_OF_NOSE;
                break;
            case R.id.rbtn_nose_tip:
                currentItem = ITEM_NOSE_TIP;
                break;
            case R.id.rbtn_lip_size:
                currentItem = ITEM_LIP_SIZE;
                break;
            case R.id.rbtn_lip_height:
                currentItem = ITEM_LIP_HEIGHT;
                break;
            case R.id.rbtn_lip_thick:
                currentItem = ITEM_LIP_THICK;
                break;
            default:
                break;
        }
        // A cleared group reports id -1, for which findViewById returns null, so the bar is left
        // alone in that case.
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        if (radioButton != null) {
            updateSeekBarVisibility(radioButton.isChecked());
        }
    };


    /**
     * When the bar is hidden it fades in; when it is already visible the fade-out and slide-up
     * move plays instead. Either way the current group drops 16 dp, and hiding lifts it back to 0.
     */
    private void updateSeekBarVisibility(boolean shouldShow) {
        if (shouldShow) {
            if (seekBar.getVisibility() != View.VISIBLE) {
                showSeekBar();
            } else {
                animateSeekBarMove();
            }
            setMenuTranslation(DeviceUtils.dpToPxInt(16.0F));
        } else {
            hideSeekBar();
            setMenuTranslation(0);
        }
    }

    /**
     * Only the active tab's group moves; the other groups keep whatever offset they last had.
     */
    private void setMenuTranslation(int translationY) {
        menuGroups[currentMenu].setTranslationY(translationY);
    }

    private void showSeekBar() {
        resetAnimatorSet();
        // Each fade starts from the bar's current alpha, so an interrupted fade continues from
        // where it stopped. Progress is synced before the bar becomes visible, so it never shows
        // the previous item's value.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(seekBar, "alpha", seekBar.getAlpha(), 1.0f);
        alphaAnimator.setDuration(350);
        animatorSet.play(alphaAnimator);
        syncSeekBarProgress();
        seekBar.setVisibility(View.VISIBLE);
        animatorSet.start();
    }

    private void hideSeekBar() {
        // Skipped when the bar is already GONE. The end listener is added after resetAnimatorSet,
        // so cancelling an earlier set cannot trigger it.
        if (seekBar.getVisibility() != View.GONE) {
            resetAnimatorSet();
            ObjectAnimator alphaAnimator_leave = ObjectAnimator.ofFloat(seekBar, "alpha", seekBar.getAlpha(), 0.0f);
            alphaAnimator_leave.setDuration(350);
            animatorSet.play(alphaAnimator_leave);
            animatorSet.addListener(new RemoldAnimationEndListener(this));
            animatorSet.start();
        }
    }

    private void animateSeekBarMove() {
        resetAnimatorSet();
        ObjectAnimator alphaAnimator_leave = ObjectAnimator.ofFloat(seekBar, "alpha", seekBar.getAlpha(), 0.0f);
        alphaAnimator_leave.setDuration(150);
        ObjectAnimator alphaAnimator_enter = ObjectAnimator.ofFloat(seekBar, "alpha", 0.0f, 1.0f);
        alphaAnimator_enter.setDuration(250);
        // The offset is the pixel gap between the bar's bottom and the group's top, minus 5 dp.
        // With a bottom of 400, a top of 460 and 15 px for 5 dp, the bar starts 45 px lower and
        // slides up to rest.
        int offset = seekBar.getBottom() - menuGroups[currentMenu].getTop();
        offset = Math.abs(offset) - DeviceUtils.dpToPxInt(5.0F);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(seekBar, "translationY", (float) offset, 0);
        translationY.setDuration(250);
        translationY.addListener(new RemoldAnimationStartListener(this));
        animatorSet.play(alphaAnimator_leave);
        // The sequence is a 150 ms fade-out, then a fade-in and slide-up together over 250 ms, 400
        // ms in total.
        animatorSet.play(alphaAnimator_enter).with(translationY).after(alphaAnimator_leave);
        animatorSet.start();
    }

    private void resetAnimatorSet() {
        // Listeners are removed before cancel because AnimatorSet.cancel calls onAnimationEnd on
        // its listeners, which would run the hide callback for an animation that was cut short. A
        // fresh set is then created for the next animation.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
        } else {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = new AnimatorSet();
        }
    }

    // itemValues 按美型参数的顺序存放，与选项编号并不完全一致
    private void applyItemValue(float value) {
        // A slider value of 40 gives the engine a factor of 0.4, while itemValues stores the raw
        // 40.
        float factor = value / 100f;
        if (currentItem == ITEM_JAW) {
            itemValues[ITEM_JAW] = value;
            // The chin setter takes the same factor twice.
            faceEngine.setChin(factor, factor);
        }
        else if (currentItem == ITEM_FACE_WIDTH) {
            itemValues[ITEM_FACE_WIDTH] = value;
            faceEngine.setFaceWidth(factor);
        }
        else if (currentItem == ITEM_EYE_SIZE) {
            itemValues[ITEM_EYE_SIZE] = value;
            faceEngine.setEyeSize(factor);
        }
        else if (currentItem == ITEM_EYE_HEIGHT) {
            itemValues[ITEM_EYE_HEIGHT] = value;
            faceEngine.setEyeHeight(factor);
        }
        else if (currentItem == ITEM_EYE_DISTANCE) {
            // Distance is stored in slot 4 and angle in slot 5, the reverse of their item ids.
            itemValues[4] = value;
            faceEngine.setEyeDistance(factor);
        }
        else if (currentItem == ITEM_EYE_ANGLE) {
            itemValues[5] = value;
            faceEngine.setEyeTilt(factor);
        }
        else if (currentItem == ITEM_NOSE_SIZE) {
            itemValues[ITEM_NOSE_SIZE] = value;
            faceEngine.setNoseSize(factor);
        }
        else if (currentItem == ITEM_NOSE_UP) {
            // Nose up, wing and bridge go to slots 7, 8 and 9, while their ids are 9, 7 and 8.
            itemValues[7] = value;
            faceEngine.setNoseUpDown(factor);
        }
        else if (currentItem == ITEM_NOSE_WING) {
            itemValues[8] = value;
            faceEngine.setNoseWingWidth(factor);
        }
        else if (currentItem == ITEM_BRIDGE_OF_NOSE) {
            itemValues[9] = value;
            faceEngine.setNoseBridgeWidth(factor);
        }
        else if (currentItem == ITEM_NOSE_TIP) {
            itemValues[ITEM_NOSE_TIP] = value;
            faceEngine.setNoseHeadSize(factor);
        }
        else if (currentItem == ITEM_LIP_SIZE) {
            itemValues[ITEM_LIP_SIZE] = value;
            faceEngine.setMouthSize(factor);
        }
        else if (currentItem == ITEM_LIP_HEIGHT) {
            itemValues[ITEM_LIP_HEIGHT] = value;
            faceEngine.setMouthHeight(factor);
        }
        else if (currentItem == ITEM_LIP_THICK) {
            itemValues[ITEM_LIP_THICK] = value;
            faceEngine.setMouthThick(factor);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags apply, so setProgress calls from syncSeekBarProgress never write values
        // back into the engine or into itemValues.
        if (fromUser) {
            int value = progress - 100;
            showValueText(value);
            applyItemValue(value);
            // The compare control is enabled only while a face exists and the engine reports some
            // effect.
            setContrastEnabled(faceEngine.hasFace() && faceEngine.hasEffect());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The value appears as soon as the touch starts, before the first move.
        int value = seekBar.getProgress() - 100;
        showValueText(value);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideSeekbarTips();
        if (!hasAdjusted) {
            hasAdjusted = true;
        }
    }

    private void showValueText(int value) {
        // Jaw's label is the fallback when currentItem matches no branch. Eye, nose and lip size
        // share one label.
        String itemName = getString(R.string.beauty_remold_jaw);
        if (currentItem == ITEM_JAW) {
            itemName = getString(R.string.beauty_remold_jaw);
        } else if (currentItem == ITEM_FACE_WIDTH) {
            itemName = getString(R.string.beauty_remold_face_width);
        } else if (currentItem == ITEM_EYE_SIZE) {
            itemName = getString(R.string.beauty_remold_size);
        } else  if (currentItem == ITEM_EYE_HEIGHT) {
            itemName = getString(R.string.beauty_remold_eye_height);
        } else  if (currentItem == ITEM_EYE_DISTANCE) {
            itemName = getString(R.string.beauty_remold_eye_distance);
        } else  if (currentItem == ITEM_EYE_ANGLE) {
            itemName = getString(R.string.beauty_remold_angle);
        } else  if (currentItem == ITEM_NOSE_SIZE) {
            itemName = getString(R.string.beauty_remold_size);
        } else  if (currentItem == ITEM_NOSE_UP) {
            itemName = getString(R.string.beauty_remold_nose_up);
        } else  if (currentItem == ITEM_NOSE_WING) {
            itemName = getString(R.string.beauty_remold_nose_wing);
        } else  if (currentItem == ITEM_BRIDGE_OF_NOSE) {
            itemName = getString(R.string.beauty_remold_bridge_of_nose);
        } else  if (currentItem == ITEM_NOSE_TIP) {
            itemName = getString(R.string.beauty_remold_nose_tip);
        } else  if (currentItem == ITEM_LIP_SIZE) {
            itemName = getString(R.string.beauty_remold_size);
        } else  if (currentItem == ITEM_LIP_HEIGHT) {
            itemName = getString(R.string.beauty_remold_lip_height);
        } else  if (currentItem == ITEM_LIP_THICK) {
            itemName = getString(R.string.beauty_remold_lip_thick);
        }

        // A value of 25 shows "+ 25", -30 shows "- 30", and 0 shows "0".
        if (value > 0) {
            showSeekbarTip(itemName, "+ " + value);
        } else if (value < 0) {
            showSeekbarTip(itemName, "- " + (-value));
        } else {
            showSeekbarTip(itemName, String.valueOf(value));
        }
    }

    @Override
    protected boolean isAutoApply() {
        return true;
    }

    @Override
    protected ArrayList<Float> getParameters() {
        // Arrays.asList wraps itemValues and the ArrayList constructor copies its elements, so the
        // caller gets a snapshot that later slider moves do not change.
        return new ArrayList<>(Arrays.asList(itemValues));
    }

    @Override
    public void onResumed() {
        // The hint is shown before the engine is rebuilt on each resume.
        super.onResumed();
        showOperatorHint();

        initFaceEngine();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open face picker; only when the picker is not shown does back reach
        // the base handler.
        if (multiFaceView != null && multiFaceView.isShown()) {
            hideMultiFaceSelect();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void applyEdit() {

        reportPurchaseStatus(1);

        //应用当前美型参数
        applyFaceParams();
    }

    private void reportPurchaseStatus(@BeautyModuleConfig.BeautyModeType int buyStatus) {
        HashMap<String, String> map = new HashMap<>(4);
        map.put(
                "是否购买",
                buyStatus == 0 ? "已购买"
                        : buyStatus == 1 ? "未购买可试用" : "未购买不可试用"
        );
    }

    @Override
    protected void prepareApply() {
        super.prepareApply();
    }

    @Override
    protected void onHelpClick() {
        // guideView is cleared before the animator is cancelled, so isShown is no longer true for
        // any callback triggered by the cancel. The help page opens either way.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            translationAnimator.cancel();
            helpStub.setVisibility(View.GONE);
            hideHelpTip();
        }
        // 4 is the remold page of the help screen (BeautyHelpActivity.TYPE_REMOLD).
        notifyProgress(4);
    }

    @Override
    protected void onRewardVideoRequested() {
        super.onRewardVideoRequested();

        // Requesting a reward video and cancelling one both open the subscription page with the
        // same source tag.
        GoFunctionUtils.openSubscribeWithSource(activity, "面部重塑");
    }

    @Override
    protected void onRewardCancelled() {
        super.onRewardCancelled();

        GoFunctionUtils.openSubscribeWithSource(activity, "面部重塑");
    }

    @Override
    protected void onRewardCompleted() {
        super.onRewardCompleted();
        // A finished reward applies the parameters the same way applyEdit does, without the status
        // step.
        applyFaceParams();
    }

    private void applyFaceParams() {
        // The full array goes to the engine, including slots for tabs never opened, before the
        // base class applies the edit.
        faceEngine.setRemoldValues(itemValues);
        super.applyEdit();
    }

    @Override
    protected void onCompareDown() {
        // The original shows while the control is pressed, and the effect returns on release.
        faceEngine.showOriginal();
    }

    @Override
    protected void onCompareUp() {
        faceEngine.showEffect();
    }

    @Override
    public void onFacesChanged(int[] selectedFaceIndices) {

    }

    @Override
    public void onFaceSelected(int faceIndex, boolean isApply) {
        // With isApply true this only hides the tip and cover and leaves the picker open. With
        // false it switches the engine's target face and closes the picker.
        if (isApply) {
            if (faceTipView != null && faceTipView.getVisibility() != View.GONE) {
                faceTipView.setVisibility(View.GONE);
            }
            if (faceCoverView != null && faceCoverView.getVisibility() != View.GONE) {
                faceCoverView.setVisibility(View.GONE);
            }
        } else {
            faceEngine.selectFace(faceIndex);
            hideMultiFaceSelect();

            //按当前选中脸的美型参数更新进度条
            syncSeekBarProgress();
        }
    }

    @Override
    public void onClick(View v) {
        // super runs first so the base class can handle its own buttons; the branches below cover
        // only the two picker buttons.
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.ibtn_multi_face) {
            openMultiFaceSelect();
        } else if (id == R.id.ibtn_face_select_cancel) {
            hideMultiFaceSelect();
        }
    }

    private void openMultiFaceSelect() {
        // Only asks the engine for face data, passing a RemoldSurfaceCallback bound to this
        // fragment. No view changes here.
        faceEngine.requestFaceData(new RemoldSurfaceCallback(this));
    }

    /**
     * 显示提示信息
     */
    private void showOperatorHint() {
        // The help button is shown on every call, and the tip only when the stored flag under the
        // remold video key is enabled.
        helpButton.setVisibility(View.VISIBLE);

        if (BeautyPreferences.isFlagEnabledByDefault(BaseApplication.getApplication(), "SP_KEY_SHOW_REMOLD_VIDEO")) {
            showHelpTip();
        }
    }

    private void hideMultiFaceSelect() {
        // Each view is null-checked, so this runs without error whether it is reached from back
        // press, the cancel button or a face choice.
        if (multiFaceLayout != null && multiFaceLayout.getVisibility() != View.GONE) {
            multiFaceLayout.setVisibility(View.GONE);
        }
        if (faceTipView != null && faceTipView.getVisibility() != View.GONE) {
            faceTipView.setVisibility(View.GONE);
        }
        if (faceCoverView != null && faceCoverView.getVisibility() != View.GONE) {
            faceCoverView.setVisibility(View.GONE);
        }

        if (multiFaceView != null) {
            // The picker is reset on every close, and afterward the hint and help button come
            // back.
            multiFaceView.reset();
        }

        showOperatorHint();
    }

    private void bindItemListeners() {
        // Re-attaches the shared item listener to all four groups after the tab listener detached
        // it.
        for (int i = 0; i < menuGroups.length; i++) {
            menuGroups[i].setOnCheckedChangeListener(itemCheckListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the default EventBus after the base class has torn down the view.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the face picker over the content: the tip text, cover and layout become visible, and
     * the picker is set to animated single-face selection, with OK shown only once a face is
     * picked. Face boxes come from faceEngine.getFaceData, given contentLayout's current width and
     * height, which read as 0 before layout. Each run sets done to false; only markDone sets it to
     * true.
     */
    class FaceSelectTask implements Runnable {

        private boolean done = false;

        public boolean isDone() {
            return done;
        }

        public void markDone() {
            done = true;
        }

        @Override
        public void run() {
            // Returns without showing anything if any of these views is missing.
            if (multiFaceView == null || multiFaceLayout == null || contentLayout == null || faceTipView == null) {
                return;
            }
            faceTipView.setText(R.string.select_a_face_to_modify);
            faceTipView.setVisibility(View.VISIBLE);

            faceCoverView.setVisibility(View.VISIBLE);

            multiFaceLayout.setVisibility(View.VISIBLE);
            multiFaceView.setNeedShowBlingAnimation(true);
            multiFaceView.setIsSelectSingleFace(true);
            // Opaque ARGB colours for unselected and selected face boxes.
            multiFaceView.setNormalRectColor(0xFFFFFFFF);
            multiFaceView.setSelectedRectColor(0xFFFB5986);
            multiFaceView.setShowOkOnlySelected(true);
            multiFaceView.setFaceDataSource(faceEngine.getFaceData(contentLayout.getWidth(), contentLayout.getHeight()));
            multiFaceView.invalidate();

            done = false;
            // The help button and tip give way to the picker; closing it brings them back.
            hideHelpTip();
        }
    }

    FaceSelectTask faceSelectTask;
}

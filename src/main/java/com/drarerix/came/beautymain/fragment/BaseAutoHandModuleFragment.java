/*
 * Base for beauty modules that switch between an automatic and a manual mode. The radio group
 * calls onCheckedChanged, which hands the choice to the abstract mode hooks. Subclasses call
 * updateOperateBar to show the matching operate bar. suppressCheckChange keeps code-driven radio
 * changes from reaching those hooks. Apply and cancel go through applyModuleDefault and
 * resetModule, so subclasses can override them while still reaching the base behaviour.
 * onViewCreated wires the views and starts AutoHandModuleLoadTask.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有手动、自动两种模式的美颜模块基础类
 */
public abstract class BaseAutoHandModuleFragment extends BaseBeautyModuleFragment
        implements RadioGroup.OnCheckedChangeListener {

    protected View handOperateBar;//手动模式操作栏
    protected View autoOperateBar;

    protected RadioGroup modeRadioGroup;
    protected SeekBar strengthSeekBar;
    /**
     * 是否是自动操作栏
     */
    protected boolean isAutoMode;

    private ImageButton undoButton;

    protected ToastAnimationView noFaceToast; //Short Toast弹出类

    /**
     * Set only for the span of selectModeButton, so a checked change made by code is ignored.
     */
    protected boolean suppressCheckChange = false;

    /**
     * Key passed to showAdjustValue when the default strength is shown; empty unless a subclass
     * sets it.
     */
    protected String modeKey = "";

    /**
     * True until the auto bar has been shown once; only that first showing may apply the default
     * strength.
     */
    protected boolean initialShow = true;

    protected boolean pendingFlag = false;


    //做出反馈，显示一个toast
    protected void showNoFaceToast() {
        noFaceToast.setText(getString(R.string.need_face));
        noFaceToast.setTextSize(15);
        noFaceToast.setBackgroundColor(getResources().getColor(R.color.color_66000000));
        noFaceToast.setTextColor(Color.WHITE);
        noFaceToast.holdVisible(2000);
    }

    /**
     * On the first auto showing with needChangeUndo, the default strength is applied, displayed
     * and passed to onStrengthChanged; without it the bar starts at 0. On later showings the bar
     * is reset to 0 only when there is nothing to undo, so an undoable strength is kept.
     */
    protected void updateOperateBar(boolean needAutoMode, boolean needChangeUndo) {
        if (needAutoMode) {
            if (initialShow) {
                if (needChangeUndo) {
                    strengthSeekBar.setProgress(getDefaultStrength());
                    showAdjustValue(modeKey, strengthSeekBar.getProgress(), true);
                    onStrengthChanged(strengthSeekBar.getProgress());
                } else {
                    strengthSeekBar.setProgress(0);
                }
            } else {
                boolean canUndo = stepController.canUndo();
                if (!canUndo) {
                    strengthSeekBar.setProgress(0);
                }
            }
            initialShow = false;
            autoOperateBar.setVisibility(View.VISIBLE);
            handOperateBar.setVisibility(View.GONE);
        } else {
            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);
        }
    }

    protected void selectModeButton(boolean autoSelect) {
        if (modeRadioGroup == null) {
            return;
        }
        // The flag is raised before check and lowered after it, because check fires
        // onCheckedChanged synchronously.
        suppressCheckChange = true;

        if (autoSelect) {
            modeRadioGroup.check(R.id.rbtn_beauty_bar_auto);
        } else {
            modeRadioGroup.check(R.id.rbtn_beauty_bar_hand);
        }
        suppressCheckChange = false;
    }

    /**
     * 影响到是否可见，和能否点击
     */
    protected void setUndoEnabled(boolean undoEnabled) {
        // This is a no-op before onViewCreated has found the button. Disabling also hides the
        // button.
        if (undoButton != null) {
            undoButton.setEnabled(undoEnabled);
            undoButton.setVisibility(undoEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 返回美型程度默认值
     */
    protected abstract int getDefaultStrength();

    protected void onModeReset() {

    }

    protected void onStrengthChanged(int progress) {

    }

    protected abstract void onUndo();

    protected abstract void onReset();

    /**
     * Collects every step's parameters in step order, skipping null entries. For example, steps
     * with [0.5, 0.2], null and [0.8] give [0.5, 0.2, 0.8]. The result is null when there are no
     * steps or none contributed a value, never an empty list.
     */
    protected ArrayList<Float> collectParameters() {
        final List<ImageStackModel> steps = stepController.getSteps();
        ArrayList<Float> parameters = null;
        if (steps != null) {
            parameters = new ArrayList<>();
            for (ImageStackModel model : steps) {
                if (model != null && model.getParameters() != null) {
                    parameters.addAll(model.getParameters());
                }
            }
            if (parameters.isEmpty()) {
                parameters = null;
            }
        }
        return parameters;
    }

    public boolean isPreviewShown() {
        // 自动操作栏尚未创建时按模式标记判断
        return autoOperateBar == null ? isAutoMode : autoOperateBar.isShown();
    }

    protected boolean isAutoBarVisible() {
        // Requires onViewCreated to have run, because the bar is read without a null check.
        return autoOperateBar.getVisibility() == View.VISIBLE;

    }

    /**
     * 切换到自动模式
     */
    protected abstract void onAutoModeSelected();

    /**
     * 切换到手动模式
     */
    protected abstract void onHandModeSelected();

    @Override
    protected int getModuleType() {
        // Every auto/hand module reports type 1 unless a subclass overrides this.
        return 1;
    }

    @Override
    public void applyEdit() {
        applyModuleDefault();
    }

    protected void applyModuleDefault() {
        super.applyEdit();
    }

    @Override
    protected void cancelEdit() {
        resetModule();
    }

    protected void resetModule() {
        super.cancelEdit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //代码设置选中状态时不处理
        if (suppressCheckChange) {
            return;
        }
        switch (checkedId) {
            case R.id.rbtn_beauty_bar_auto:
                onAutoModeSelected();
                break;
            case R.id.rbtn_beauty_bar_hand:
                onHandModeSelected();
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the undo button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_beauty_undo:
                onUndo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View handBackground = view.findViewById(R.id.ll_beauty_hand_mode);
        View autoBackground = view.findViewById(R.id.ll_beauty_auto_mode);
        BeautyViewUtils.fitModeView(activity, handBackground);
        BeautyViewUtils.fitModeView(activity, autoBackground);
        handOperateBar = view.findViewById(R.id.ll_beauty_hand_operate_bar);
        autoOperateBar = view.findViewById(R.id.ll_beauty_auto_operate_bar);
        // Initial bar visibility follows isAutoMode, which a subclass may set before the view is
        // created.
        handOperateBar.setVisibility(isAutoMode ? View.GONE : View.VISIBLE);
        autoOperateBar.setVisibility(isAutoMode ? View.VISIBLE : View.GONE);

        undoButton = view.findViewById(R.id.ibtn_beauty_undo);
        // The undo button starts hidden and disabled until a subclass enables it.
        setUndoEnabled(false);
        undoButton.setOnClickListener(this);

        this.noFaceToast = view.findViewById(R.id.tav_no_face);
        modeRadioGroup = view.findViewById(R.id.rg_auto_hand);
        modeRadioGroup.setOnCheckedChangeListener(this);
        // The task name includes the subclass's simple name, for example
        // "FooFragmentWaitViewCreateTask".
        TaskRunner.execute(new AutoHandModuleLoadTask(this, getClass()
                .getSimpleName() + "WaitViewCreateTask"));
    }


    @Override
    protected void refreshOnUiThread() {
        if (activity != null) {
            // The refresh is posted to the UI thread; it is skipped when the fragment has no
            // activity.
            activity.runOnUiThread(new BaseAutoHandRunnable(this));
        }
    }

}

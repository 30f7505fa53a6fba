/*
 * Shows a face-picker overlay so the user can choose which detected face to edit. A click on the
 * multi-face button, or refreshHandMode when faces are ready, calls showFaceSelect, which hands
 * one reused FaceSelectTask to the postSelectTask hook. When the task runs it fills the picker
 * with the controller's face data and makes the tip, cover and picker layout visible. A pick comes
 * back through onFaceSelected, which switches face either directly or through a background
 * SelectFaceAndRefreshTask, may apply the default strength if a pick was pending, and then closes
 * the overlay. The back key and the cancel button close the overlay before anything else happens.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drarerix.came.makeup.widget.MakeupMultipleFaceSelectView;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Base for beauty modules that let the user pick one face when several are detected; the
 * controller is set only when the step controller is a MultiFaceStepController, so multi-face
 * features stay off otherwise.
 */
public abstract class BaseMultiFaceFragment extends BaseAutoHandModuleFragment implements MakeupMultipleFaceSelectView.MultipleFaceSelectListener {

    /**
     * Visible only in manual mode when controller.hasMultiFace() is true, and null if the layout
     * has no such id.
     */
    protected ImageButton multiFaceButton = null;
    private FrameLayout multiFaceLayout;
    private MakeupMultipleFaceSelectView multiFaceSelectView;
    private ImageButton cancelButton;
    private TextView tipText;
    private View bottomCover;

    /**
     * While this is null, selectModeButton and refreshHandMode leave the multi-face button
     * untouched.
     */
    MultiFaceStepController controller = null;
    /**
     * Set to ask that the next completed pick apply getDefaultStrength(); onFaceSelected clears it
     * once it is used.
     */
    protected boolean pendingSelect = false;

    /**
     * Closes the overlay, writing each visibility only when it is not already GONE, and resets the
     * picker so the next open starts without an old selection.
     */
    private void hideFaceSelectViews() {
        if (multiFaceLayout != null && multiFaceLayout.getVisibility() != View.GONE) {
            multiFaceLayout.setVisibility(View.GONE);
        }

        if (tipText != null && tipText.getVisibility() != View.GONE) {
            tipText.setVisibility(View.GONE);
        }

        if (bottomCover != null && bottomCover.getVisibility() != View.GONE) {
            bottomCover.setVisibility(View.GONE);
        }

        if (multiFaceSelectView != null) {
            multiFaceSelectView.reset();
        }
    }

    /**
     * Created on first use and then reused, so every open posts the same Runnable.
     */
    private FaceSelectTask selectTask;

    /**
     * Returns early while the activity is missing or finishing, so no views are touched during
     * teardown.
     */
    protected void showFaceSelect() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (selectTask == null) {
            selectTask = new FaceSelectTask();
        }
        postSelectTask(selectTask);
    }

    /**
     * Does nothing here, so showFaceSelect shows nothing unless a subclass posts the task.
     */
    protected void postSelectTask(FaceSelectTask selectTask) {

    }

    @Override
    protected void selectModeButton(boolean isManual) {
        super.selectModeButton(isManual);

        if (multiFaceButton != null && controller != null) {
            boolean isMultiFaceVisible = isManual && controller.hasMultiFace();
            multiFaceButton.setVisibility(isMultiFaceVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * When the native controller is not at its origin, face mode is switched off before
     * isFaceReady is read. If faces are ready, the picker opens and face mode is switched off
     * again. The operate bar then gets !isFaceReady, so it receives false whenever the picker was
     * opened here.
     */
    protected void refreshHandMode(boolean reselect) {
        boolean isFaceReady = false;
        if (multiFaceButton != null && controller != null) {
            boolean isMultiFaceVisible = reselect && controller.hasMultiFace();

            if (!controller.getNativeController().isAtOrigin()) {
                controller.setFaceEnabled(false);
            }

            isFaceReady = controller.isFaceReady();
            multiFaceButton.setVisibility(isMultiFaceVisible ? View.VISIBLE : View.GONE);

            if (isFaceReady) {
                showFaceSelect();
                controller.setFaceEnabled(false);
            }
        }
        super.updateOperateBar(reselect, !isFaceReady);
    }

    @Override
    public void onBackPressed() {
        if (multiFaceSelectView != null && multiFaceSelectView.isShown()) {
            hideFaceSelectViews();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFaceSelected(int index, boolean cancel) {
        // Cancel hides only the tip and the cover; the picker layout keeps its visibility and is
        // not reset.
        if (cancel) {
            if (tipText != null && tipText.getVisibility() != View.GONE) {
                tipText.setVisibility(View.GONE);
            }
            if (bottomCover != null && bottomCover.getVisibility() != View.GONE) {
                bottomCover.setVisibility(View.GONE);
            }
        } else {
            boolean needSelect = false;
            int progress = 0;
            // A different face zeroes the slider first. If nothing is cached and the native
            // controller is idle, the face switches synchronously. Otherwise pending work is
            // cancelled and the switch runs on TaskRunner, and progress stays 0 so no strength is
            // applied here.
            if (controller.getCurrentFace() != index) {
                strengthSeekBar.setProgress(0);
                if (!controller.isFaceCached() && !controller.getNativeController().isOperating()) {
                    needSelect = true;
                    controller.selectFace(index, false);
                    if (pendingSelect) {
                        pendingSelect = false;
                        progress = getDefaultStrength();
                    }
                } else {
                    cancelPendingTask();
                    TaskRunner.execute(new SelectFaceAndRefreshTask(this, "Select face", index));
                }
            } else if (pendingSelect) {
                needSelect = true;
                pendingSelect = false;
                progress = getDefaultStrength();
            }

            // Nothing is applied when progress is 0, for example when no pick was pending or
            // getDefaultStrength() returns 0.
            if (needSelect && progress > 0) {
                strengthSeekBar.setProgress(progress);
                setFaceProgress(progress);
            }

            hideFaceSelectViews();
        }
    }

    @Override
    public void onFacesChanged(int[] selectedFaces) {
    }

    protected void setFaceProgress(int progress) {
        showAdjustValue(modeKey, progress, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (stepController != null && stepController instanceof MultiFaceStepController) {
            controller = (MultiFaceStepController) stepController;
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        multiFaceButton = rootView.findViewById(R.id.ibtn_multi_face);
        if(null != multiFaceButton){
            multiFaceButton.setOnClickListener(this);
        }

        multiFaceSelectView = rootView.findViewById(R.id.mmfsv_multiple_face_view);
        if (multiFaceSelectView != null) {
            multiFaceSelectView.setOnMultipleFaceSelectListener(this);
        }
        multiFaceLayout = rootView.findViewById(R.id.fl_multiple_face_layout);
        cancelButton = rootView.findViewById(R.id.ibtn_face_select_cancel);

        if (null != cancelButton) {
            cancelButton.setOnClickListener(this);
        }

        tipText = rootView.findViewById(R.id.tv_multiple_face_tip);
        bottomCover = rootView.findViewById(R.id.v_bottom_multiple_face_cover);
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own ids first; only the cancel and multi-face buttons are routed
        // here.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ibtn_face_select_cancel:
                hideFaceSelectViews();
                break;
            case R.id.ibtn_multi_face:
                showFaceSelect();
                break;
        }
    }

    /**
     * faceIndex and faceType are 0 unless setParams is called before the task runs, and both go
     * straight to getFaceMakeupData.
     */
    protected class FaceSelectTask implements Runnable {
        private int faceIndex;
        private int faceType;

        private boolean running = false;

        public boolean isRunning() {
            return running;
        }

        public void cancel() {
            running = true;
        }

        public void setParams(int faceIndex, int faceType) {
            this.faceIndex = faceIndex;
            this.faceType = faceType;
        }

        @Override
        public void run() {
            // Needs the picker, its layout and the tip text; if any is missing it returns and the
            // overlay stays as it was.
            if (multiFaceSelectView == null || multiFaceLayout == null || tipText == null) {
                return;
            }
            tipText.setText(R.string.select_a_face_to_modify);
            tipText.setVisibility(View.VISIBLE);
            bottomCover.setVisibility(View.VISIBLE);
            multiFaceLayout.setVisibility(View.VISIBLE);
            // Sets single-face selection, opaque ARGB colours for normal and selected outlines,
            // and an OK control that appears only after a face is chosen.
            multiFaceSelectView.setNeedShowBlingAnimation(true);
            multiFaceSelectView.setIsSelectSingleFace(true);
            multiFaceSelectView.setNormalRectColor(0xffffffff);
            multiFaceSelectView.setSelectedRectColor(0xfffb5986);
            multiFaceSelectView.setShowOkOnlySelected(true);
            // 设置数据源
            multiFaceSelectView.setFaceDataSource(controller.getFaceMakeupData(faceIndex, faceType));
            // 重绘子View
            multiFaceSelectView.invalidate();

            // Left false after a completed run, so isRunning reports false.
            running = false;
        }
    }
}

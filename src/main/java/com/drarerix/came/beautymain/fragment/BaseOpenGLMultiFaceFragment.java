/*
 * Adds a multi-face picker to auto beauty tools driven by a FaceScrawlController. Pressing the
 * multi-face button, or an auto level the controller reports as applicable, registers a
 * MultiFaceSurfaceListener. FaceSelectRunnable fills and shows the picker overlay. Choosing one
 * face starts a background MultiFaceSelectTask, while choosing the full image only clears the tip
 * and cover. Back, the cancel button and a single-face choice all close the overlay through
 * hideFaceSelectViews.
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

import app.beauty.effect.FaceScrawlController;
import app.beauty.effect.ScrawlBase;

/** 自动美容的工具支持多人模式 */
public abstract class BaseOpenGLMultiFaceFragment extends BaseOpenGLAutoHandFragment
            implements MakeupMultipleFaceSelectView.MultipleFaceSelectListener {

    private ImageButton multiFaceButton = null;   // 多人脸选择弹出口
    private TextView multiFaceTip;
    private View bottomCoverView;
    private FrameLayout multiFaceLayout;               // 选择界面的区域
    /**
     * Set only by setGlController, which rejects any other controller type.
     */
    FaceScrawlController faceController = null;
    private MakeupMultipleFaceSelectView faceSelectView;
    private ImageButton faceSelectCancelButton;         // FaceSelect弹出界面的取消按钮
    FaceSelectRunnable faceSelectTask;

    @Override
    public void showHandModeBar() {
        super.showHandModeBar();
        if(multiFaceButton != null) {
            multiFaceButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if(faceSelectView != null && faceSelectView.isShown()) {
            hideFaceSelectViews();
        } else {
            super.onBackPressed();
        }
    }

    /** 隐藏多人脸选择相关的界面 */
    private void hideFaceSelectViews() {
        // Every view is null-checked, so this can run before onViewCreated has found them; views
        // already GONE are not touched again.
        if(multiFaceLayout != null && multiFaceLayout.getVisibility() != View.GONE) {
            multiFaceLayout.setVisibility(View.GONE);
        }
        if(multiFaceTip != null && multiFaceTip.getVisibility() != View.GONE) {
            multiFaceTip.setVisibility(View.GONE);
        }
        if(bottomCoverView != null && bottomCoverView.getVisibility() != View.GONE) {
            bottomCoverView.setVisibility(View.GONE);
        }
        if(faceSelectView != null) {
            faceSelectView.hide();
        }
    }

    private void openFaceSelect() {
        // Shows nothing itself: it registers a MultiFaceSurfaceListener as the controller's render
        // listener.
        faceController.setRenderListener(new MultiFaceSurfaceListener(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ibtn_multi_face:
                openFaceSelect();
                break;
            case R.id.ibtn_face_select_cancel:
                hideFaceSelectViews();
                break;
            default:
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        multiFaceButton = (ImageButton) view.findViewById(R.id.ibtn_multi_face);
        if (multiFaceButton != null) {
            multiFaceButton.setOnClickListener(this);
        }
        faceSelectView = (MakeupMultipleFaceSelectView) view.findViewById(R.id.mmfsv_multiple_face_view);
        if (faceSelectView != null) {
            faceSelectView.setOnMultipleFaceSelectListener(this);
        }
        multiFaceLayout = (FrameLayout) view.findViewById(R.id.fl_multiple_face_layout);
        faceSelectCancelButton = (ImageButton) view.findViewById(R.id.ibtn_face_select_cancel);
        if (faceSelectCancelButton != null) {
            faceSelectCancelButton.setOnClickListener(this);
        }
        multiFaceTip = (TextView) view.findViewById(R.id.tv_multiple_face_tip);
        bottomCoverView = view.findViewById(R.id.v_bottom_multiple_face_cover);
    }

    @Override
    public void applyAutoLevel(int position) {
        // After the base level is applied, a dirty multi-face state is rolled back. Native
        // processing is switched off, and the step from undoToNativeStep is passed on as a
        // single-face choice. Without the multi-face button none of this runs.
        super.applyAutoLevel(position);
        if(multiFaceButton == null) {
            return;
        }
        if(faceController.getNativeController().isMultiFaceDirty()) {
            faceController.setNativeEnabled(false);
            onFaceSelected(faceController.undoToNativeStep(), false);
        }

        // The button shows only when the native side is ready. When the controller reports the
        // level as applicable, the picker is opened and native processing is switched off.
        boolean nativeReady = faceController != null && faceController.isNativeReady();
        boolean applicable = faceController != null && faceController.isApplicable();
        multiFaceButton.setVisibility(nativeReady ? View.VISIBLE : View.GONE);

        if(applicable) {
            openFaceSelect();
            faceController.setNativeEnabled(false);
        }
    }

    @Override
    protected void setGlController(ScrawlBase controller) {
        // The multi-face logic needs a FaceScrawlController; any other type throws
        // ClassCastException after super.setGlController has already stored it.
        super.setGlController(controller);
        if(controller instanceof FaceScrawlController) {
            faceController = (FaceScrawlController) controller;
        } else {
            throw new ClassCastException("openGLController must be a AbsOpenGLAutoHandController");
        }
    }

    @Override
    public void onFacesChanged(int[] coordinates) {

    }

    @Override
    public void onFaceSelected(int position, boolean isFullImage) {
        // A full-image choice only hides the tip and the bottom cover.
        if(isFullImage) {
            if(multiFaceTip != null && multiFaceTip.getVisibility() != View.GONE) {
                multiFaceTip.setVisibility(View.GONE);
            }
            if(bottomCoverView != null && bottomCoverView.getVisibility() != View.GONE) {
                bottomCoverView.setVisibility(View.GONE);
            }
        } else {
            // A face is processed only if it differs from the controller's native step. The level
            // resets to 0 and the undo button is refreshed before a background MultiFaceSelectTask
            // starts behind a waiting dialog. For example, step 2 with position 2 goes straight to
            // closing the picker.
            if(faceController.undoToNativeStep() != position) {
                applyAutoLevel(0);
                refreshUndoButton();
                showWaitingDialog();
                TaskRunner.execute(new MultiFaceSelectTask(this, "SingleFaceSelected", position));
            }
            hideFaceSelectViews();
        }
    }

    /**
     * Fills and shows the picker. The cancelled flag is set only by cancel; run never reads it and
     * only resets it to false at the end.
     */
    class FaceSelectRunnable implements Runnable {

        private boolean cancelled = false;

        FaceSelectRunnable() {}

        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            // Stops if any of these three views is missing.
            if(faceSelectView == null || multiFaceLayout == null || multiFaceTip == null) {
                return;
            }
            multiFaceTip.setText(R.string.select_a_face_to_modify);
            multiFaceTip.setVisibility(View.VISIBLE);
            bottomCoverView.setVisibility(View.VISIBLE);
            multiFaceLayout.setVisibility(View.VISIBLE);

            faceSelectView.setNeedShowBlingAnimation(true);
            faceSelectView.setIsSelectSingleFace(true);
            // Unselected faces are outlined in opaque white and the selected face in another
            // opaque ARGB colour. Only one face can be picked, and OK appears only once a face is
            // chosen.
            faceSelectView.setNormalRectColor(0xFFFFFFFF);
            faceSelectView.setSelectedRectColor(0xFFFB5986);
            faceSelectView.setShowOkOnlySelected(true);
            // Face rectangles are requested for upShowView's current width and height so that they
            // match the preview area.
            faceSelectView.setFaceDataSource(faceController.getFaceData(upShowView.getWidth(),
                    upShowView.getHeight()));
            faceSelectView.invalidate();
            cancelled = false;
        }
    }
}

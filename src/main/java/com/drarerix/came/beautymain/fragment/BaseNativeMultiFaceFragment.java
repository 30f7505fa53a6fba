/*
 * Manages the same face-picker overlay on a BaseBeautyModuleFragment base, but handles strength
 * through overridable hooks instead of a seek bar. showFaceSelect creates one NativeFaceSelectTask
 * and passes it to postSelectTask; when the task runs it fills and shows the picker and then
 * switches face mode off on the controller. onFaceSelected switches face directly or through a
 * background SingleFaceSelectTask. When a pick was pending, it passes the value from
 * computeSelectIndex to setFaceProgress and onFaceIndexChanged. The default hooks do nothing or
 * return 0, so subclasses supply the real behaviour.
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

public class BaseNativeMultiFaceFragment extends BaseBeautyModuleFragment implements MakeupMultipleFaceSelectView.MultipleFaceSelectListener {

    protected ImageButton multiFaceButton = null;
    /**
     * When set, the next completed pick asks computeSelectIndex for a value to apply; it is
     * cleared as soon as it is used.
     */
    protected boolean pendingSelect = false;
    /**
     * Stays null unless onCreate finds a MultiFaceStepController behind stepController.
     */
    MultiFaceStepController controller = null;
    private FrameLayout multiFaceLayout;
    private MakeupMultipleFaceSelectView multiFaceSelectView;
    private ImageButton cancelButton;
    private TextView tipText;
    private View bottomCover;
    /**
     * Created on first use and reused for every later open.
     */
    private NativeFaceSelectTask selectTask;

    /**
     * Empty by default; onFaceSelected calls it with 0 when the face changes and with the computed
     * value when a pending pick finishes.
     */
    protected void setFaceProgress(int progress) {
    }

    /**
     * Protected so subclasses can close the overlay. Visibility is written only when it is not
     * already GONE, and the picker is reset for the next open.
     */
    protected void hideFaceSelectViews() {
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

    protected void showFaceSelect() {
        // Skipped while the activity is missing or finishing, so views are not touched during
        // teardown.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (selectTask == null) {
            selectTask = new NativeFaceSelectTask();
        }
        postSelectTask(selectTask);
    }

    /**
     * Does nothing here, so the picker appears only if a subclass posts the task.
     */
    protected void postSelectTask(NativeFaceSelectTask selectTask) {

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
            // A different face first resets progress to 0 through the hook. The face switches
            // synchronously only when nothing is cached and the native controller is idle;
            // otherwise pending work is cancelled and SingleFaceSelectTask does the switch on
            // TaskRunner.
            if (controller.getCurrentFace() != index) {
                setFaceProgress(0);
                if (!controller.isFaceCached() && !controller.getNativeController().isOperating()) {
                    needSelect = true;
                    controller.selectFace(index, false);
                    if (pendingSelect) {
                        pendingSelect = false;
                        progress = computeSelectIndex();
                    }
                } else {
                    cancelPendingTask();
                    TaskRunner.execute(new SingleFaceSelectTask(this, "Select face", index));
                }
            } else if (pendingSelect) {
                needSelect = true;
                pendingSelect = false;
                progress = computeSelectIndex();
            }

            // Because computeSelectIndex returns 0 by default, this block runs only when a
            // subclass returns a positive value, for example 40.
            if (needSelect && progress > 0) {
                setFaceProgress(progress);
                onFaceIndexChanged(progress);
            }

            hideFaceSelectViews();
        }
    }

    /**
     * Empty hook that receives the same positive value that was just passed to setFaceProgress.
     */
    protected void onFaceIndexChanged(int progress) {

    }

    /**
     * Returning 0 here means a pending pick never applies anything unless a subclass overrides
     * this.
     */
    protected int computeSelectIndex() {
        return 0;
    }

    @Override
    public void onFacesChanged(int[] selectedFaces) {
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
     * faceIndex and faceType are 0 unless setParams is called first, and both are passed to
     * getFaceMakeupData.
     */
    protected class NativeFaceSelectTask implements Runnable {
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
            // Needs the picker, its layout and the tip text; if any is missing it returns before
            // face mode is touched.
            if (multiFaceSelectView == null || multiFaceLayout == null || tipText == null) {
                return;
            }
            tipText.setText(R.string.select_a_face_to_modify);
            tipText.setVisibility(View.VISIBLE);
            bottomCover.setVisibility(View.VISIBLE);
            multiFaceLayout.setVisibility(View.VISIBLE);
            // Sets single-face selection, opaque ARGB outline colours, and an OK control that
            // appears only after a face is chosen.
            multiFaceSelectView.setNeedShowBlingAnimation(true);
            multiFaceSelectView.setIsSelectSingleFace(true);
            multiFaceSelectView.setNormalRectColor(0xffffffff);
            multiFaceSelectView.setSelectedRectColor(0xfffb5986);
            multiFaceSelectView.setShowOkOnlySelected(true);
            // 设置数据源
            multiFaceSelectView.setFaceDataSource(controller.getFaceMakeupData(faceIndex, faceType));
            // 重绘子View
            multiFaceSelectView.invalidate();

            running = false;

            // Runs only after running is cleared: with the picker set up, face mode is turned off.
            controller.setFaceEnabled(false);
        }
    }
}

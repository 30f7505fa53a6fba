package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.nativecontroller.RotateProcessor;
import com.drarerix.came.beautymain.widget.gesturewidget.EditRotateCropView;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Turns and mirrors the photo. Apply hands the view's transform to the processor on a task.
 */
public class RotateFragment extends BaseBeautyModuleFragment {

    RotateProcessor controller;
    EditRotateCropView rotateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_rotate_fragment, container, false);
        rotateView = view.findViewById(R.id.ecv_beauty_crop_rotate_view);
        View.OnClickListener clickListener = new RotateClickListener(this);
        for (int id : new int[]{R.id.btn_beauty_mirror_horizontal, R.id.btn_beauty_mirror_vertical,
                R.id.btn_beauty_turn_left, R.id.btn_beauty_turn_right}) {
            view.findViewById(id).setOnClickListener(clickListener);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controller = new RotateProcessor();
        NativeBitmap show = controller.getShowBitmap();
        if (show != null && !show.isRecycled()) {
            rotateView.setTargetBitmap(show.getImage());
            NativeBitmap original = controller.getOriginalBitmap();
            if (original != null && !original.isRecycled()) {
                rotateView.setDisplayRatio((float) original.getWidth() / show.getWidth());
            }
        } else {
            cancelEdit();
        }
    }

    /**
     * Without a change the module closes as applied with nothing to do. While the view is still
     * turning, the tap is ignored.
     */
    @Override
    public void applyEdit() {
        if (rotateView.isBusy()) {
            return;
        }
        if (controller == null || !rotateView.isRotateChanged()) {
            super.applyEdit();
            return;
        }
        showWaitingDialog();
        TaskRunner.execute(new RotateApplyTask(this, "BeautifyApplyRotateTask"));
    }

    // The base-class apply, for the task that finishes the rotation.
    void superApply() {
        super.applyEdit();
    }
}

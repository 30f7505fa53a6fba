/*
 * Non-cancelable dialog that shows how many of max items are done, as text and as a bar whose
 * width is animated toward progress/max of a reference divider's width. setProgress stores the
 * value and updates the text, and postProgress queues it on the view's thread. onCreate builds the
 * binding and shows the stored value.
 */
package com.drarerix.came.widget;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogPhotoProgressBinding;

public class PhotoProgressDialog extends Dialog {

    private int max;
    private int progress;
    /**
     * Null until onCreate, so progress set before the dialog is created is dropped.
     */
    private DialogPhotoProgressBinding binding;

    public PhotoProgressDialog(@NonNull Context context, int max) {
        super(context, R.style.updateDialog);
        this.max = max;
    }

    public void postProgress(int progress) {
        if (binding != null) {
            // Posting through a bound view makes setProgress run on that view's thread even when
            // the caller is on another thread.
            binding.dividerFirst.post(() -> {
                setProgress(progress);
            });
        }
    }

    /**
     * Prevents overlapping width animations. Values that arrive mid-animation are only stored, and
     * the end action catches up to them.
     */
    private boolean animating;
    public void setProgress(int progress) {
        if (binding != null && max != 0){
            if (progress != 0) {
                // Multiplying before dividing keeps integer precision. For example, width 600,
                // progress 3 and max 10 give 180 px. Before layout the width is 0, so the target
                // is 0.
                int width = binding.dividerSecond.getWidth() * progress / max;
                if (!animating) {
                    animating = true;
                    ViewSizeAnimator.ofWidth(binding.dividerFirst, width).setEndAction(()->{
                        animating = false;
                        // Compares against the latest stored progress, and animates again to it if
                        // newer values came in.
                        if (progress != this.progress){
                            setProgress(this.progress);
                        }
                    }).setDuration(100).start();
                }
            }
            // The value is stored and shown even while an animation runs or when progress is 0.
            this.progress = progress;
            binding.progressText.setText(this.progress + " / " + max);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_photo_progress, null, false);
        setContentView(binding.getRoot());
        setProgress(progress);
    }
}

/*
 * Shared listener for the three eye sliders, told apart by view id. Moving only updates the "+N"
 * label. Releasing converts progress to a fraction, stores it in eyeParams, updates the label,
 * pushes the parameters to the controller and refreshes the contrast toggle. An unknown id changes
 * no value but still pushes and refreshes.
 */
package com.drarerix.came.beautymain.fragment.eye;

import com.drarerix.came.beautymain.widget.MirrorSeekBar;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class EyeSeekBarListener implements MirrorSeekBar.OnMirrorSeekBarTouchListener {

    final BeautyEyeFragment fragment;

    EyeSeekBarListener(BeautyEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchDown(MirrorSeekBar seekBar) {

    }

    @Override
    public void onTouchMove(MirrorSeekBar seekBar, int progress) {
        int id = seekBar.getId();
        if (id == R.id.sb_eye_enlarge) {
            fragment.setProgressText(fragment.enlargeProgressText, progress);
        } else if (id == R.id.sb_eye_bright) {
            fragment.setProgressText(fragment.brightProgressText, progress);
        } else if (id == R.id.sb_eye_dark) {
            fragment.setProgressText(fragment.darkProgressText, progress);
        }
    }

    @Override
    public void onTouchUp(MirrorSeekBar seekBar, int progress) {
        // For example, progress 45 becomes 0.45.
        float value = progress / 100f;
        int id = seekBar.getId();
        if (id == R.id.sb_eye_enlarge) {
            fragment.eyeParams.setEnlarge(value);
            fragment.setProgressText(fragment.enlargeProgressText, progress);
        } else if (id == R.id.sb_eye_bright) {
            fragment.eyeParams.setBright(value);
            fragment.setProgressText(fragment.brightProgressText, progress);
        } else if (id == R.id.sb_eye_dark) {
            fragment.eyeParams.setDark(value);
            fragment.setProgressText(fragment.darkProgressText, progress);
        }

        // Before the background init creates the controller, the value is only stored; EyeInitTask
        // later passes the same eyeParams. The dialog closes when EyeReadyListener sees the pass
        // finish.
        if (fragment.eyeController != null) {
            fragment.showWaitingDialog();
            fragment.eyeController.setEyeParams(fragment.eyeParams);
        }
        // Runs even without a controller, so the contrast toggle follows the stored values.
        fragment.refreshBeautyState();
    }

    @Override
    public void onTouchDisabled() {

    }
}

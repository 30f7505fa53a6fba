/*
 * Shared by all three seek bars and dispatched by view id. While a bar moves, only its label
 * changes. On release, the value is written into beautyParams, re-rendered behind a waiting dialog
 * once a controller exists, and the compare button state is refreshed.
 */
package com.drarerix.came.beautymain.fragment.skin;

import com.drarerix.came.beautymain.widget.MirrorSeekBar;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class SkinSeekBarListener implements MirrorSeekBar.OnMirrorSeekBarTouchListener {
    final BeautySkinFragment fragment;

    SkinSeekBarListener(BeautySkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchMove(MirrorSeekBar seekBar, int progress) {
        int id = seekBar.getId();
        //磨皮
        if (id == R.id.sb_smooth) {
            fragment.setProgressText(fragment.smoothText, BeautySkinFragment.POSITIVE_SIGN + progress);
        }
        //肤色
        else if (id == R.id.sb_skin) {
            // The tone label carries its own sign: progress 130 shows "+30", and progress 70 shows
            // "-30".
            int convValue = fragment.toSkinValue(progress);
            if (convValue >= 0) {
                fragment.setProgressText(fragment.skinText, BeautySkinFragment.POSITIVE_SIGN + convValue);
            } else {
                fragment.setProgressText(fragment.skinText, "" + convValue);
            }
        }
        //祛斑祛痘
        else if (id == R.id.sb_acne) {
            fragment.setProgressText(fragment.acneText, BeautySkinFragment.POSITIVE_SIGN + progress);
        }
    }

    @Override
    public void onTouchUp(MirrorSeekBar seekBar, int progress) {
        int id = seekBar.getId();
        // Smoothing and acne use progress/100 (45 gives 0.45); tone is recomputed from the offset
        // value instead (70 gives -0.30).
        float value = progress / 100.0F;
        if (id == R.id.sb_skin) {
            value = fragment.toSkinValue(progress) / 100F;
        }

        //磨皮
        if (id == R.id.sb_smooth) {
            fragment.beautyParams.setSmooth(value);
            fragment.setProgressText(fragment.smoothText, BeautySkinFragment.POSITIVE_SIGN + progress);
        }
        //肤色
        else if (id == R.id.sb_skin) {
            fragment.beautyParams.setTone(value);
            int convValue = fragment.toSkinValue(progress);
            if (convValue >= 0) {
                fragment.setProgressText(fragment.skinText, BeautySkinFragment.POSITIVE_SIGN + convValue);
            } else {
                fragment.setProgressText(fragment.skinText, "" + convValue);
            }
        }
        //祛斑祛痘
        else if (id == R.id.sb_acne) {
            fragment.beautyParams.setRuddy(value);
            fragment.setProgressText(fragment.acneText, BeautySkinFragment.POSITIVE_SIGN + progress);
        }

        // Before SmoothInitTask assigns skinRenderer, the value is only stored; that task applies
        // the current beautyParams when it builds the controller.
        if (fragment.skinRenderer != null) {
            fragment.showWaitingDialog();
            fragment.skinRenderer.applySkinValues(fragment.beautyParams);
        }

        // The compare button is re-checked after every release, whether or not a render ran.
        fragment.refreshFaceState();
    }

    @Override
    public void onTouchDisabled() {
    }

    @Override
    public void onTouchDown(MirrorSeekBar seekBar) {
    }
}

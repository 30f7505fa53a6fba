/*
 * Builds its row in code, left to right: an icon, a name, a MirrorSeekBar inflated from a layout,
 * and a progress label. Each setter forwards to one child, so the bar position and the label text
 * are set separately by the caller.
 */
package com.drarerix.came.beautymain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Strength bar of an automatic beauty function: the function's icon and name, its strength as
 * text, and the bar that sets it.
 */
public class BeautyAutoSeekBar extends LinearLayout {

    private final ImageView funcIcon;
    private final TextView funcName;
    private final TextView funcProgress;
    private final MirrorSeekBar seekBar;

    public BeautyAutoSeekBar(Context context) {
        this(context, null);
    }

    public BeautyAutoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        funcIcon = new ImageView(context);
        funcName = new TextView(context);
        funcProgress = new TextView(context);
        // Inflated without attaching so it can be added below with its own weighted params. The
        // layout's root must be a MirrorSeekBar, or the cast throws.
        seekBar = (MirrorSeekBar) LayoutInflater.from(context).inflate(R.layout.beauty_auto_seek_bar, this, false);
        addView(funcIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(funcName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 lets the bar take whatever width the icon and the two labels
        // leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(funcProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Touches go straight to the caller's listener; nothing here updates the label.
     */
    public void setProgressListener(MirrorSeekBar.OnMirrorSeekBarTouchListener listener) {
        seekBar.setOnMirrorSeekBarTouchListener(listener);
    }

    /**
     * Moves only the bar. The shown number changes only through setFuncProgress.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setFuncProgress(String text) {
        funcProgress.setText(text);
    }

    public void setFuncName(String name) {
        funcName.setText(name);
    }

    public void setFuncDrawable(int resId) {
        funcIcon.setImageResource(resId);
    }
}

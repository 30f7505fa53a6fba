/*
 * An image view used as a toggle, whose checked state is its selected state. A press dims it to
 * half alpha. The release flips the state, tells the listener and restores full alpha. setChecked
 * sets the state directly.
 */
package com.elrovio.camera.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CheckImageView extends AppCompatImageView {

    OnCheckChangeListener mListener;

    public CheckImageView(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
                boolean checked = isSelected();
                // Example: released while not selected, the view becomes selected and the listener
                // receives true.
                setSelected(!checked);
                if (mListener != null) {
                    mListener.onCheckChanged(this, !checked);
                }
                setAlpha(1f);
                break;
            default:
                break;
        }
        // Returning true keeps ACTION_UP coming to this view. Because super.onTouchEvent is not
        // called, standard click handling does not run.
        return true;
    }

    /**
     * Notifies the listener even when the state does not change.
     */
    public void setChecked(boolean checked) {
        setSelected(checked);
        if (mListener != null) {
            mListener.onCheckChanged(this, checked);
        }
    }

    public void setOnCheckImageViewCheckListener(OnCheckChangeListener listener) {
        mListener = listener;
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(ImageView view, boolean checked);
    }
}

/*
 * An image view that turns a press into two callbacks on an optional ContractTouchListener:
 * onContractStart on ACTION_DOWN and onContractEnd on ACTION_UP.
 */
package com.elrovio.camera.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CameraContractImageView extends AppCompatImageView {

    private ContractTouchListener mTouchListener;

    public CameraContractImageView(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Any other action, such as a move or a cancel, reaches neither callback.
        switch (action) {
            case MotionEvent.ACTION_UP:
                if (mTouchListener != null) {
                    mTouchListener.onContractEnd();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (mTouchListener != null) {
                    mTouchListener.onContractStart();
                }
                break;
        }
        // Returning true keeps the rest of the gesture, including ACTION_UP, coming to this view.
        // Because super.onTouchEvent is not called, standard click handling does not run.
        return true;
    }

    /**
     * Passing null stops both callbacks.
     */
    public void setContractTouchListener(ContractTouchListener touchListener) {
        this.mTouchListener = touchListener;
    }

    public CameraContractImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraContractImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public interface ContractTouchListener {
        void onContractStart();

        void onContractEnd();
    }
}

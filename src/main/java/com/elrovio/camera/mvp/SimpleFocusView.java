/*
 * Draws a focus indicator by acting as a FocusManager.FocusCallback. initFocusView adds one
 * invisible image. onFocusStarted moves that image so its top-left corner sits at the focus rect's
 * top-left and plays a scale animation, but only after enableFocusing and while the image is not
 * already shown. Success and failure go to an optional listener and cancel only logs.
 * HideFocusRunnable hides the image and clears the enable flag, so each new indicator needs
 * another enableFocusing call.
 */
package com.elrovio.camera.mvp;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.library.camera.component.focusmanager.FocusManager;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class SimpleFocusView extends RelativeLayout implements FocusManager.FocusCallback {

    public interface FocusResultListener {
        void onFocusResult(boolean success);
    }

    public SimpleFocusView(Context context) {
        this(context, null);
    }

    private ImageView focusImage;
    private Animation focusAnimation;
    /**
     * Starts false, so no indicator appears until enableFocusing is called.
     */
    private boolean isFocusing = false;
    HideFocusRunnable hideRunnable;
    private FocusResultListener focusListener;

    public void setOnFocusListener(FocusResultListener focusListener) {
        this.focusListener = focusListener;
    }

    public SimpleFocusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFocusView(context);
    }

    public  void enableFocusing() {
        isFocusing = true;
    }

    public void disableFocusing() {
        isFocusing = false;
    }

    // 对焦失败
    @Override
    public void onFocusFailed(@NonNull Rect rect) {
        Debug.h("MTCameraFocuser", "onAutoFocusFailed:" + rect);
        if (focusListener != null) {
            focusListener.onFocusResult(false);
        }
    }

    // 对焦开始
    @Override
    public void onFocusStarted(@NonNull Rect rect) {
        if (!isFocusing) {
            return;
        }
        // Ignores a new start while the indicator is still visible, so repeated requests during
        // the animation don't move it.
        if (focusImage.isShown()) {
            return;
        }
        Debug.h("MTCameraFocuser", "onAutoFocusStart:" + rect);
        // The cast holds because initFocusView adds the image with RelativeLayout.LayoutParams,
        // which is a MarginLayoutParams subclass.
        ViewGroup.MarginLayoutParams ivlp = (ViewGroup.MarginLayoutParams) (focusImage.getLayoutParams());
        ivlp.setMargins(rect.left, rect.top, 0, 0);
        focusImage.setLayoutParams(ivlp);
        focusImage.setVisibility(VISIBLE);

        if (focusAnimation == null) {
            // Loaded once, with FocusHideAnimationListener attached, and reused for every later
            // start.
            focusAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_to_normal);
            focusAnimation.setAnimationListener(new FocusHideAnimationListener(this));
        }
        focusImage.startAnimation(focusAnimation);
    }

    public void initFocusView(Context context) {
        focusImage = new ImageView(context);
        focusImage.setImageResource(R.drawable.camera_focus);
        focusImage.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(focusImage, params);
    }

    // 对焦成功
    @Override
    public void onFocusSucceeded(@NonNull Rect rect) {
        Debug.h("MTCameraFocuser", "onAutoFocusSuccess:" + rect);
        if (focusListener != null) {
            focusListener.onFocusResult(true);
        }
    }

    // 对焦取消
    @Override
    public void onFocusCanceled() {
        Debug.h("MTCameraFocuser", "onAutoFocusCanceled");

    }

    class HideFocusRunnable implements Runnable {
        @Override
        public void run() {
            // GONE makes isShown return false, which lets the next onFocusStarted through once
            // focusing is enabled again.
            focusImage.setVisibility(GONE);
            isFocusing = false;
        }
    }
}

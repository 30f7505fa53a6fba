/*
 * Holds a round makeup button that can be swapped for an inflated three-level selector. showLevels
 * builds the selector once, replaces the button with it and slides the layout in from the right.
 * hideLevels plays the opposite slide. isLevelsShowing decides which of the two to run by looking
 * for the selector's id in the hierarchy. A level tap restyles the three labels, reports the level
 * through OnMakeupClickListener when it differs from mCurrentLevel, and then calls hideLevels.
 */
package com.elrovio.camera.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ExpandLinearLayout extends RelativeLayout implements View.OnClickListener {

    ImageView mMakeupButton;
    View mLevelLayout;
    private TextView mLevel0Text;
    private TextView mLevel1Text;
    private TextView mLevel2Text;

    private OnMakeupClickListener mMakeupListener;

    public interface OnMakeupClickListener {
        void onMakeupClick();

        void onLevelSelected(int level);
    }

    public ExpandLinearLayout(Context context) {
        super(context);
        initMakeupButton(context);
    }

    /**
     * Does nothing before the selector is first built or while it is not attached. Otherwise it
     * slides the layout from 0 to 0.736 of its own width to the right over 350 ms and hands the
     * end of the slide to ExpandAnimationListener.
     */
    private void hideLevels() {
        if (mLevelLayout == null) {
            return;
        }
        if (findViewById(R.id.ll_makeup_level) != null) {
            // Clearing any running slide first makes the new one start from its defined offset.
            clearAnimation();
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.736f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            translateAnimation.setDuration(350L);
            startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new ExpandAnimationListener(this));
        }
    }

    public void showLevels() {
        if (getContext() == null) {
            return;
        }
        if (mLevelLayout == null) {
            // Built once with no parent and then reused, so the label references and their click
            // listeners survive later show and hide cycles.
            mLevelLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_makeup_level, null);
            // This id is how isLevelsShowing and hideLevels tell whether the selector is attached.
            mLevelLayout.setId(R.id.ll_makeup_level);
            mLevel0Text = mLevelLayout.findViewById(R.id.tv_level_0);
            mLevel1Text = mLevelLayout.findViewById(R.id.tv_level_1);
            mLevel2Text = mLevelLayout.findViewById(R.id.tv_level_2);

            mLevel0Text.setOnClickListener(this);
            mLevel1Text.setOnClickListener(this);
            mLevel2Text.setOnClickListener(this);
        }

        // Swap the makeup button for the level selector
        if (findViewById(R.id.ll_makeup_level) == null) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            try {
                // The selector takes the button's place, so only one of them sits in the layout.
                removeView(mMakeupButton);
                // addView throws if the view already has a parent, so it is first detached from
                // any previous one.
                ViewGroup viewGroup = (ViewGroup) mLevelLayout.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(mLevelLayout);
                }
                addView(mLevelLayout, layoutParams);
            } catch (Exception e) {
                // A failure is only logged; the slide below still runs.
                Debug.printStackTrace(e);
            }
        }

        clearAnimation();
        // The reverse of hideLevels: it starts 0.736 of the layout's width to the right and slides
        // to 0 over 350 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.736f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(350L);
        startAnimation(translateAnimation);
    }

    public void toggleLevels() {
        if (isLevelsShowing()) {
            hideLevels();
        } else {
            showLevels();
        }
    }

    /**
     * Highlights level 1 and reports it. The labels exist only after showLevels has built the
     * selector, so this must not run before it. mCurrentLevel is set only when a listener is
     * present.
     */
    public void selectDefaultLevel() {
        mLevel0Text.setTextColor(getResources().getColor(R.color.makeup_level_text_normal));
        mLevel0Text.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);

        mLevel1Text.setTextColor(getResources().getColor(R.color.black));
        mLevel1Text.setBackgroundResource(R.drawable.shape_makeup_level_bg_selected);

        mLevel2Text.setTextColor(getResources().getColor(R.color.makeup_level_text_normal));
        mLevel2Text.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);

        if (mMakeupListener != null) {
            mMakeupListener.onLevelSelected(1);
            mCurrentLevel = 1;
        }
    }

    /**
     * Last chosen level, starting at 1 to match the default highlight. A tap on the current level
     * skips restyling and the listener call.
     */
    private int mCurrentLevel = 1;

    @Override
    public void onClick(View view) {
        // Fast clicks are dropped before any restyling or hiding.
        if (com.drarerix.came.util.common.ClickFilter.isFastClick()) {
            return;
        }
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_level_0:
                // Example: with level 1 current, tapping level 0 turns label 0 black on the
                // selected background, resets the other two, reports 0 and stores it. Tapping
                // level 0 again only hides.
                if (mCurrentLevel != 0) {
                    mLevel0Text.setTextColor(getResources().getColor(R.color.black));
                    mLevel0Text.setBackgroundResource(R.drawable.shape_makeup_level_bg_selected);

                    mLevel1Text.setTextColor(getResources().getColor(R.color.makeup_level_text_normal));
                    mLevel1Text.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);

                    mLevel2Text.setTextColor(getResources().getColor(R.color.makeup_level_text_normal));
                    mLevel2Text.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);

                    if (mMakeupListener != null) {
                        mMakeupListener.onLevelSelected(0);
                    }
                    mCurrentLevel = 0;
                }
                // The selector hides after any level tap, whether the level changed or not.
                hideLevels();
                break;
            case R.id.tv_level_1:
                if (mCurrentLevel != 1) {
                    mLevel0Text.setTextColor(getResources().getColor(R.color.makeup_level_text_normal));
                    mLevel0Text.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);

                    mLevel1Text.setTextColor(getResources().getColor(R.color.black));
                    mLevel1Text.setBackgroundResource(R.drawable.shape_makeup_level_bg_selected);

                    mLevel2Text.setTextColor(getResources().getColor(R.color.makeup_level_text_normal));
                    mLevel2Text.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);

                    if (mMakeupListener != null) {
                        mMakeupListener.onLevelSelected(1);
                    }
                    mCurrentLevel = 1;
                }

                hideLevels();
                break;
            case R.id.tv_level_2:
                if (mCurrentLevel != 2) {
                    mLevel0Text.setTextColor(getResources().getColor(R.color.makeup_level_text_normal));
                    mLevel0Text.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);

                    mLevel1Text.setTextColor(getResources().getColor(R.color.makeup_level_text_normal));
                    mLevel1Text.setBackgroundResource(R.drawable.shape_makeup_level_bg_normal);

                    mLevel2Text.setTextColor(getResources().getColor(R.color.black));
                    mLevel2Text.setBackgroundResource(R.drawable.shape_makeup_level_bg_selected);

                    if (mMakeupListener != null) {
                        mMakeupListener.onLevelSelected(2);
                    }
                    mCurrentLevel = 2;
                }
                hideLevels();
                break;
            // The button tap is only forwarded; it does not open the selector here.
            case R.id.iv_makeup:
                if (mMakeupListener != null) {
                    mMakeupListener.onMakeupClick();
                }
                break;
            default:
                break;
        }

    }

    public void setOnClickMakeupListener(OnMakeupClickListener listener) {
        mMakeupListener = listener;
    }

    /**
     * Every constructor calls this, so the button is the first child.
     */
    private void initMakeupButton(Context context) {
        mMakeupButton = new ImageView(context);
        mMakeupButton.setId(R.id.iv_makeup);
        mMakeupButton.setImageResource(R.drawable.ic_confirm_makeup_full_sel);
        // Padding of 7 dp and a 41 dp square size are converted to pixels for the device's
        // density.
        int padding = DeviceUtils.dpToPxInt(context, 7.0f);
        mMakeupButton.setPadding(padding, padding, padding, padding);
        mMakeupButton.setBackgroundResource(R.drawable.ic_confirm_makeup_bg);
        mMakeupButton.setOnClickListener(this);
        LayoutParams layoutParams = new LayoutParams(DeviceUtils.dpToPxInt(context, 41.0f), DeviceUtils.dpToPxInt(context, 41.0f));
        addView(mMakeupButton, layoutParams);
    }

    /**
     * True whenever a view with the selector's id is found under this layout.
     */
    public boolean isLevelsShowing() {
        if (findViewById(R.id.ll_makeup_level) != null) {
            return true;
        }
        return false;
    }


    public ExpandLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMakeupButton(context);
    }

    public ExpandLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMakeupButton(context);
    }

    /**
     * The four-argument superclass constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExpandLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initMakeupButton(context);
    }
}

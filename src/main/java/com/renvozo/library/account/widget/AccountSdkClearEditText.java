/*
 * An EditText that shows a clear icon at its right edge only while it is focused and holds text,
 * and empties itself when that icon is tapped. It listens to its own focus and text changes and
 * toggles the icon by swapping the right compound drawable in and out. It also offers a horizontal
 * shake animation.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.renvozo.library.account.R;

public class AccountSdkClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {
    /**
     * Loaded once from resources and shared by every instance that has no right drawable of its
     * own.
     */
    private static Drawable clearIcon;
    private Drawable clearDrawable;

    public AccountSdkClearEditText(Context context) {
        this(context, null);
    }

    public AccountSdkClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AccountSdkClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Index 2 is the right drawable, so one set in XML is reused as the clear icon.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            if (clearIcon == null) {
                clearIcon = getResources().getDrawable(
                        R.drawable.accountsdk_login_clear_ic);
            }

            clearDrawable = clearIcon;
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size here.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // Only the right slot changes, and the left, top and bottom drawables are kept.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * Tracks focus so that text set while unfocused, for example from code, does not reveal the
     * icon.
     */
    private boolean focused = false;

    public void startShakeAnimation() {
        // Five back-and-forth cycles within the one-second animation.
        this.startAnimation(createShakeAnimation(5));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearDrawable != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                // Without a right drawable, getTotalPaddingRight equals getPaddingRight, so this
                // range is empty and a hidden icon cannot be tapped. With width 500, total right
                // padding 60 and right padding 10, x must lie between 440 and 490.
                boolean tappedX = x > getWidth() - getTotalPaddingRight()
                        && x < (getWidth() - getPaddingRight());

                int deleteSize = clearDrawable.getBounds().height();
                int y = (int) event.getY();
                // The icon is assumed to be centred vertically. With height 100 and icon height
                // 40, y must lie between 30 and 70.
                int tappedY = (getHeight() - deleteSize) / 2;
                boolean tappedADelete = (y > tappedY && y < tappedY
                        + deleteSize);

                if (tappedADelete && tappedX) {
                    setText("");
                }
            }
        }
        // The event still goes to EditText, so cursor and focus handling run as usual.
        return super.onTouchEvent(event);
    }

    /**
     * The view moves 10 px along x, and CycleInterpolator follows a sine wave, so it swings
     * between -10 and +10 px counts times over 1000 ms.
     */
    public static Animation createShakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(counts);
        translateAnimation.setInterpolator(cycleInterpolator);
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}

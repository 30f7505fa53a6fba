/*
 * A title bar that inflates a layout holding a title and a close button, and styles the title from
 * XML attributes. After its first layout with a non-zero width, it widens the close button's touch
 * area through a TouchDelegate. Callers attach the close action with setOnCloseListener.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.R;

public class AccountSdkHalfScreenTitleBar extends ConstraintLayout {

    private View closeButton;
    private boolean touchDelegateSet;

    public AccountSdkHalfScreenTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.accountsdk_half_screen_titile_bar, this);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        closeButton = findViewById(R.id.btn_close);
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AccountSdkHalfScreenTitleBar);
        String text = array.getString(R.styleable.AccountSdkHalfScreenTitleBar_accountText);
        // getDimension returns pixels, with 10 px when the attribute is absent. That is why the
        // size is applied below with COMPLEX_UNIT_PX, which avoids scaling it a second time.
        float textSize = array.getDimension(R.styleable.AccountSdkHalfScreenTitleBar_accountTextSize, 10);
        int textColor = array.getColor(R.styleable.AccountSdkHalfScreenTitleBar_accountTextColor, Color.BLACK);
        array.recycle();

        titleTextView.setText(text);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleTextView.setTextColor(textColor);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The button's hit rect is only valid after layout. The flag sets the delegate once, so
        // later size changes do not update it.
        if (!touchDelegateSet && getWidth() > 0) {
            if (closeButton != null) {
                touchDelegateSet = true;
                // 扩大关闭按钮点击区域
                Rect bound = new Rect();
                closeButton.getHitRect(bound);
                // Half the button's width is added on every side, including top and bottom. A
                // button 48 px wide gains 24 px in each direction.
                int offset = closeButton.getWidth() >> 1;
                bound.left -= offset;
                bound.right += offset;
                bound.top -= offset;
                bound.bottom += offset;
                setTouchDelegate(new TouchDelegate(bound, closeButton));
            }
        }
    }

    /**
     * Does nothing if the layout has no btn_close view.
     */
    public void setOnCloseListener(OnClickListener listener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }
}

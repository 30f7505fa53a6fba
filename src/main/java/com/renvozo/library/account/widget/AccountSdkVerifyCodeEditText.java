/*
 * EditText that keeps the caret at the end of its text and ignores a touch-down that comes within
 * 500 ms of the previous one.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class AccountSdkVerifyCodeEditText extends EditText {

    private long lastTouchTime = 0;

    public AccountSdkVerifyCodeEditText(Context context) {
        super(context);
    }

    public AccountSdkVerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountSdkVerifyCodeEditText(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Every selection change, including one from a user tap, is moved back to the end, so text
        // can only be added or removed at its tail.
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long touchTime = System.currentTimeMillis();
            // lastTouchTime is updated even for swallowed touches, so taps at 0, 300 and 900 ms
            // let the first and third through: 300 comes 300 ms after 0, and 900 comes 600 ms
            // after 300. Later events of a swallowed gesture still reach super.
            if (touchTime - lastTouchTime < 500) {
                lastTouchTime = touchTime;
                return true;
            }
            lastTouchTime = touchTime;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * An EditText that catches the back key before the input method handles it and passes it to a
 * listener instead.
 */
package com.renvozo.library.account.login.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class AccountSdkLoginBackEditText extends EditText {
    private BackPressListener backListener;

    public AccountSdkLoginBackEditText(Context context) {
        super(context);
    }

    public AccountSdkLoginBackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountSdkLoginBackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // There is no check on the action, so one press calls the listener twice, once on key down
        // and once on key up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            backListener.onBackPressed();
            // Returning true consumes the key, so the keyboard does not close and the activity
            // never sees back. A listener must be set before any back press reaches this view.
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setBackListener(BackPressListener backListener) {
        this.backListener = backListener;
    }

    public interface BackPressListener {
        void onBackPressed();
    }
}

/*
 * Six-box code entry control. An EditText from the inflated layout receives input through a
 * VerifyCodeTextWatcher, and six CursorTextView boxes each hold one character of the code. The
 * first box shows its cursor from construction; getInputCode reads the boxes back and clearInput
 * empties the EditText.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.renvozo.library.account.R;

/**
 * 带有光标的验证码输入控件
 */
public class AccountSdkVerifyCode extends RelativeLayout {

    public interface InputCompleteListener {
        void onInputComplete();
        void onInputIncomplete();
    }

    /**
     * Sizes codeViews. The constructor fills exactly six ids, so changing this value also requires
     * matching ids in the layout and in the constructor.
     */
    private static final int CODE_LENGTH = 6;
    private EditText editText;
    CursorTextView[] codeViews;
    /**
     * Package-private; this class itself only stores the listener.
     */
    InputCompleteListener inputCompleteListener;

    public AccountSdkVerifyCode(Context context) {
        this(context, null);
    }

    public AccountSdkVerifyCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountSdkVerifyCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.accountsdk_login_verify_code_layout, this);
        codeViews = new CursorTextView[CODE_LENGTH];
        codeViews[0] = (CursorTextView) findViewById(R.id.tv_code1);
        codeViews[1] = (CursorTextView) findViewById(R.id.tv_code2);
        codeViews[2] = (CursorTextView) findViewById(R.id.tv_code3);
        codeViews[3] = (CursorTextView) findViewById(R.id.tv_code4);
        codeViews[4] = (CursorTextView) findViewById(R.id.tv_code5);
        codeViews[5] = (CursorTextView) findViewById(R.id.tv_code6);
        setCursorActive(codeViews[0], true);

        editText = (EditText) findViewById(R.id.et_input_code);
        editText.addTextChangedListener(new VerifyCodeTextWatcher(this));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getInputCode() {
        StringBuilder inputCode = new StringBuilder();
        // Concatenates the non-empty boxes in order and skips empty ones: with boxes 1, 2, 3 and
        // three empty boxes it returns "123", and it returns an empty string when nothing is
        // entered.
        for (CursorTextView codeView : codeViews) {
            String code = codeView.getText().toString();
            if (!TextUtils.isEmpty(code)) {
                inputCode.append(code);
            }
        }
        return inputCode.toString();
    }

    public void clearInput() {
        editText.setText("");
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }


    /**
     * Static and package-private; turns a box's cursor on or off through setCursorShown.
     */
    static void setCursorActive(CursorTextView tv, boolean active) {
        tv.setCursorShown(active);
    }

}

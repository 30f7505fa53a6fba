package com.drarerix.came.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * The input of the text shown by an AR text material. Back pressed while typing closes the edit
 * dialog through its cancel listener.
 */
public class ArEditTextView extends AppCompatEditText {

    public interface OnCancelDialogImp {
        void onCancelDialog();
    }

    private OnCancelDialogImp cancelDialogImp;

    public ArEditTextView(Context context) {
        super(context);
    }

    public ArEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCancelDialogImp(OnCancelDialogImp cancelDialogImp) {
        this.cancelDialogImp = cancelDialogImp;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && cancelDialogImp != null) {
            cancelDialogImp.onCancelDialog();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}

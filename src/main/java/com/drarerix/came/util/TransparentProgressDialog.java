package com.drarerix.came.util;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * 可控制是否允许关闭的对话框
 *
 */
public class TransparentProgressDialog extends Dialog {

    /**
     * While false, dismiss() does nothing. Dialog.cancel() also calls dismiss(), so cancelling is
     * blocked as well.
     */
    private boolean dismissable = true;

    /**
     * 设置是否允许关闭，并尝试关闭Dialog
     */
    public void setDismissableAndDismiss(boolean dismissable) {
        this.dismissable = dismissable;
        dismiss();
    }

    /**
     * 设置是否允许关闭
     */
    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    /**
     * Construct a progress dialog instance
     *
     * @param context The Context object for the parent Activity.
     * @param theme   The style resource to apply for this dialog.
     */
    public TransparentProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        if (isDismissable()) {
            super.dismiss();
        }
    }

    /**
     * 拦截返回键和搜索键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and search are always swallowed, so only code can close the dialog.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public boolean isDismissable() {
        return dismissable;
    }

}

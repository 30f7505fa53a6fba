/*
 * Base for the account dialogs. Any content view set through setContentView(View) is sized to a
 * fixed share of the screen's short side. The class can also overwrite the platform Dialog's
 * private mShowing field through reflection, and it records that it did so in forcedHidden so that
 * dismiss can reset it.
 */
package com.renvozo.library.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.device.DeviceUtils;

import java.lang.reflect.Field;

public class BaseDialog extends Dialog {
    private boolean forcedHidden;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Writes the inverse of value into Dialog's mShowing and stores value in forcedHidden. If the
     * field lookup or write fails, the exception is only printed, and forcedHidden has still
     * changed.
     */
    public void setShowingFlag(boolean value) {
        forcedHidden = value;
        try {
            Field flag = getClass().getClassLoader().loadClass(Dialog.class.getName())
                    .getDeclaredField("mShowing");
            flag.setAccessible(true);
            flag.set(this, !value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // setShowingFlag(false) clears forcedHidden, so later dismisses skip this step.
        if (forcedHidden) {
            setShowingFlag(false);
        }
    }

    public static final float widthRatio = 0.875f;

    /**
     * Every subclass calling setContentView(View) gets this width. For a short side of 1080 px the
     * width is (int)(1080 * 0.875) = 945 px, and the height wraps the content.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view, new ViewGroup.LayoutParams((int) (DeviceUtils.getScreenShortSide(getContext()) * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT));
    }


}

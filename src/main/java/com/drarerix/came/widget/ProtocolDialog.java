package com.drarerix.came.widget;

import android.app.Dialog;
import android.content.Context;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * The dialog that holds the user protocol on the home screen until it is agreed to. Its views
 * call the home screen's onClick; back does not close it.
 */
public class ProtocolDialog extends Dialog {

    public ProtocolDialog(Context context) {
        super(context, R.style.fullScreenAppCompatTranset);
        setContentView(R.layout.dialog_protocol);
        setCancelable(false);
    }
}

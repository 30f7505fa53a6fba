package com.drarerix.came.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that holds the user protocol on the home screen until it is agreed to.
 */
public class ProtocolDialog extends Dialog {

    public ProtocolDialog(Context context) {
        super(context);
    }
}

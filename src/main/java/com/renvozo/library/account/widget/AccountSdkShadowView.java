/*
 * A plain View subclass whose two constructors only pass through to View, adding no drawing or
 * behavior of its own.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class AccountSdkShadowView extends View {
    public AccountSdkShadowView(Context context) {
        super(context);
    }

    public AccountSdkShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.drarerix.came.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A title bar that casts a shadow of the given height on the content below.
 */
public class CompatShadowToolBar extends RelativeLayout {

    public CompatShadowToolBar(Context context) {
        super(context);
    }

    public CompatShadowToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowHeight(int height) {
        ViewCompat.setElevation(this, height);
    }
}

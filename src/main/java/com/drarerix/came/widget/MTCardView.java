package com.drarerix.came.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * A card with the app's rounded corners and shadow.
 */
public class MTCardView extends CardView {

    public MTCardView(Context context) {
        super(context);
    }

    public MTCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

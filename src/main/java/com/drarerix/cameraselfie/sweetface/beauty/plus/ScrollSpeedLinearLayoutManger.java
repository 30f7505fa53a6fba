/*
 * Horizontal LinearLayoutManager whose smooth scrolling goes through a
 * SpeedControlledSmoothScroller built with this manager and targeted at the requested position.
 * speedFactor starts at 0.8; two setters swap it for fast or slow presets that are scaled by
 * screen density.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // The 0.8 initializer below has already run by this point, since field initializers run
        // before a constructor's body whatever their position in the class.
        this.context = context;
    }

    private Context context;
    float speedFactor = 0.8f;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        SpeedControlledSmoothScroller speedControlledSmoothScroller = new SpeedControlledSmoothScroller(this, recyclerView.getContext());
        speedControlledSmoothScroller.setTargetPosition(position);
        startSmoothScroll(speedControlledSmoothScroller);
    }

    public void setFastSpeed() {
        // At density 3, fast gives about 0.9 and slow about 0.09.
        speedFactor = 0.3f * context.getResources().getDisplayMetrics().density;
    }

    public void setSlowSpeed() {
        speedFactor = 0.03f * context.getResources().getDisplayMetrics().density;
    }
}

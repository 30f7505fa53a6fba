/*
 * Turns two taps within 500 ms on a TopBarView into one DoubleClickListener call.
 */
package com.renvozo.template.widget;

import android.view.View;

class TopBarClickListener implements View.OnClickListener {
    final TopBarView owner;

    TopBarClickListener(TopBarView topBarView) {
        super();
        this.owner = topBarView;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.doubleClickListener == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - this.owner.lastClickTime <= 500) {
            this.owner.doubleClickListener.onDoubleClick();
            // Zeroing the stored time makes a third quick tap start a new pair: taps at 1000, 1300
            // and 1600 ms fire once, since 1600 minus 0 exceeds 500.
            currentTime = 0;
        }

        this.owner.lastClickTime = currentTime;
    }
}

/*
 * When the first menu is current, makes sure its function view is visible and checks the first
 * radio button of the first menu group.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;
import android.widget.RadioButton;

class RemoldTabRunnable implements Runnable {
    final RemoldFragment fragment;

    RemoldTabRunnable(RemoldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.currentMenu == 0) {
            // Visibility is set only when it differs.
            if (this.fragment.functionViews[0].getVisibility() != View.VISIBLE) {
                this.fragment.functionViews[0].setVisibility(View.VISIBLE);
            }
            ((RadioButton) this.fragment.menuGroups[0].getChildAt(0)).setChecked(true);
        }
    }
}

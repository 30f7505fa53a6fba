/*
 * Asks RecyclerScrollUtils to scroll the activity's pen list toward the selected index, reaching
 * the activity through the owning click listener.
 */
package com.drarerix.came.beautymain.activity;

import com.drarerix.came.widget.RecyclerScrollUtils;

class ScrollPenListRunnable implements Runnable {
    final MagicItemClickListener owner;

    ScrollPenListRunnable(MagicItemClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // Reads selectedIndex when run, not when created, so it uses the value current at that
        // time.
        RecyclerScrollUtils.smartScrollTo(owner.activity.penListLayoutManager, owner.activity.penListView, owner.activity.selectedIndex);
    }
}

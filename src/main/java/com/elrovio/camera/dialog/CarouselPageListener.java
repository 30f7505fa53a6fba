/*
 * Keeps the indicator dots in step with a looping pager by taking the page modulo the item count;
 * e.g. page 7 with 3 items selects dot 1.
 */
package com.elrovio.camera.dialog;

import android.support.v4.view.ViewPager;

class CarouselPageListener extends ViewPager.SimpleOnPageChangeListener {

    final BaseArInAppDialog dialog;

    CarouselPageListener(BaseArInAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        if (dialog.pointAdapter != null) {
            position = position % dialog.inAppEntities.size();
            dialog.pointAdapter.setSelected(position);
        }
    }
}

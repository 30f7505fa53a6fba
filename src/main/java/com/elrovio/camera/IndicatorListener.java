/*
 * Forwards a tab click on the indicator bar to the camera activity by passing the clicked tab's
 * type to selectTab.
 */
package com.elrovio.camera;

import com.elrovio.camera.widget.IndicatorBar;

class IndicatorListener implements IndicatorBar.OnTabClickListener {

    final ActivityCamera camera;

    IndicatorListener(ActivityCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onTabClick(IndicatorBar.Tab tab) {
        camera.selectTab(tab.getType());
    }
}

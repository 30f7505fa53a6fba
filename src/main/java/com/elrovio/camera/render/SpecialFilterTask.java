/*
 * Render-thread task that parses one fixed built-in filter from internal paths and installs it in
 * the renderer. It then sets the alpha from the proxy's special intensity as read at run time; for
 * example, 30 gives 0.3.
 */
package com.elrovio.camera.render;

import com.renvozo.parse.FilterData;
import com.renvozo.parse.FilterDataHelper;

class SpecialFilterTask implements Runnable {

    final MTFilterRendererProxy proxy;

    SpecialFilterTask(MTFilterRendererProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        FilterData filterData =
                FilterDataHelper.parserFilterData("filter_internal/1010/1000", "filter_internal/1010/1000/drawArray.plist", 1000, 0);
        if (proxy.filterRenderer != null) {
            proxy.filterRenderer.setFilterData(filterData);
            proxy.filterRenderer.setAlpha(proxy.specialIntensity / 100f);
        }
    }
}

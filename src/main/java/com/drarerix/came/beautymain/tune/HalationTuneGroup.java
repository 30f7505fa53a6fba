/*
 * Wraps a single HalationFilter. Each setter first updates the filter's values, then queues
 * HalationUpdateTask so the group's input texture is redrawn through the filter into buffer 0.
 * loadLookupTexture forwards to the filter, which queues its own asset load.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;

public class HalationTuneGroup extends BaseArGroup {
    /**
     * Package-private so HalationUpdateTask can draw through it.
     */
    HalationFilter halationFilter;

    public HalationTuneGroup(Context context) {
        super(context);
        this.halationFilter = new HalationFilter(context);
        addFilter(this.halationFilter);
    }

    protected void scheduleRefresh() {
        runOnDraw(new HalationUpdateTask(this));
    }

    public void setHalationDegree(float halationDegree) {
        this.halationFilter.setHalationDegree(halationDegree);
        scheduleRefresh();
    }

    public void setHalationLight(float halationLight) {
        this.halationFilter.setLightLevel(halationLight);
        scheduleRefresh();
    }

    public void loadLookupTexture(Context context) {
        this.halationFilter.loadLookupTexture(context);
    }
}

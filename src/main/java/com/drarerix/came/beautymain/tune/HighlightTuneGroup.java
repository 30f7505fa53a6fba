/*
 * Wraps a single HighlightFilter. setHighDegree updates the filter, then queues
 * HighlightRefreshTask to redraw the input into buffer 0. loadLookupTexture forwards to the
 * filter's dodge texture load.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;

public class HighlightTuneGroup extends BaseArGroup {
    HighlightFilter highlightFilter;

    public HighlightTuneGroup(Context context) {
        super(context);
        this.highlightFilter = new HighlightFilter(context);
        addFilter(this.highlightFilter);
    }

    protected void scheduleRefresh() {
        runOnDraw(new HighlightRefreshTask(this));
    }

    public void setHighDegree(float highDegree) {
        this.highlightFilter.setHighDegree(highDegree);
        scheduleRefresh();
    }

    public void loadLookupTexture(Context context) {
        this.highlightFilter.loadDodgeTexture(context);
    }
}

/*
 * Wraps a single DefinitionFilter. The tile and strength setters update the filter and queue a
 * redraw through DefinitionRefreshTask. The two upload methods only forward their data, so
 * uploaded textures show on the next redraw.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;

public class DefinitionTuneGroup extends BaseArGroup {

    DefinitionFilter definitionFilter;

    public DefinitionTuneGroup(Context context) {
        super(context);
        definitionFilter = new DefinitionFilter(context);
        addFilter(definitionFilter);
    }

    protected void refreshDefinition() {
        runOnDraw(new DefinitionRefreshTask(this));
    }

    public void uploadStructHistogram(byte[] data, int rowIndex, int height) {
        definitionFilter.uploadStructHistogram(data, rowIndex, height);
    }

    public void setTiles(int tw, int th) {
        definitionFilter.setTiles(tw, th);
        refreshDefinition();
    }

    /**
     * One value feeds both strengths, and the filter scales each differently.
     */
    public void setStrength(float strength) {
        definitionFilter.setSharpenStrength(strength);
        definitionFilter.setStructureStrength(strength);
        refreshDefinition();
    }


    public void uploadGrayBlur(byte[] bytes, int width, int height) {
        definitionFilter.uploadGrayBlur(bytes, width, height);
    }
}

/*
 * Abstract multi-pass group built around one StructureFilter. setDetail stores the strength on the
 * filter and queues an EffectTuneRefreshTask, which redraws that filter.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;

public abstract class StructureTuneGroup extends BaseMultiPassGroup {

    StructureFilter paramFilter;

    public StructureTuneGroup(Context context, int min, int max, int code) {
        super(context, min, max, code);
        paramFilter = new StructureFilter(context);
        addFilter(paramFilter);
    }

    private void refreshParams() {
        runOnDraw(new EffectTuneRefreshTask(this));
    }

    public void setDetail(float strength) {
        paramFilter.setStrength(strength);
        refreshParams();
    }

}

// Stand-in for the GL tune framework's multi-pass scrawl group: a scrawl group that keeps its default layer, its number of
// offscreen buffers and of passes.
package com.drarerix.came.beautymain.tune;

import android.content.Context;

public abstract class BaseMultiPassGroup extends AbsBaseScrawlGroup {

    protected final int layer;
    protected final int passCount;

    public BaseMultiPassGroup(Context context, int layer, int bufferCount, int passCount) {
        super(context, bufferCount);
        this.layer = layer;
        this.passCount = passCount;
    }
}

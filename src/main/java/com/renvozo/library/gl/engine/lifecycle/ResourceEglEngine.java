/*
 * An optional engine, built from the primary's config and paused first when cores are released.
 */
package com.renvozo.library.gl.engine.lifecycle;

public class ResourceEglEngine extends EglThreadEngine {
    public ResourceEglEngine() {
        super("MTResourceEngine");
    }

    @Override
    public String getTag() {
        return "MTResourceEngine";
    }

}

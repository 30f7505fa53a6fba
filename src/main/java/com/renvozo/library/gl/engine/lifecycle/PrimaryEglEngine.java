/*
 * The engine whose core EngineManager builds first, with a null config, for the others.
 */
package com.renvozo.library.gl.engine.lifecycle;

public class PrimaryEglEngine extends EglThreadEngine {
    public PrimaryEglEngine() {
        super("MTPrimaryEglEngine");
    }

    @Override
    public String getTag() {
        return "MTPrimaryEglEngine";
    }

}

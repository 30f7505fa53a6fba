/*
 * A read-only view of an engine: a name plus two status flags.
 */
package com.renvozo.library.render.engine;

public interface EngineState {
    String getName();

    boolean isReady();

    boolean isActive();
}

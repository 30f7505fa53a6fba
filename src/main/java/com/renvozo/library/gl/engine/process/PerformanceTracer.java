package com.renvozo.library.gl.engine.process;

/**
 * Told when named sections of the frame processing begin and end.
 */
public interface PerformanceTracer {

    void begin(String section);

    void end(String section);
}

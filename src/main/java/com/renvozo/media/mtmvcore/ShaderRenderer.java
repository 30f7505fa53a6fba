package com.renvozo.media.mtmvcore;

/**
 * Custom shader drawing that the video engine runs for a {@link MTMVTimeLine}; the engine calls it
 * from native code.
 */
public interface ShaderRenderer {
}

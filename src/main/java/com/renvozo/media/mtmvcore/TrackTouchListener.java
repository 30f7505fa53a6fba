package com.renvozo.media.mtmvcore;

/**
 * Receiver of the touch events that the video engine reports for an {@link MTITrack}; the engine
 * calls it from native code.
 */
public interface TrackTouchListener {
}

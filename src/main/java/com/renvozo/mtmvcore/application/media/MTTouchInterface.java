package com.renvozo.mtmvcore.application.media;

/**
 * Receiver of the touch events that the video engine reports for an {@link MTVFXView}; the engine
 * calls it from native code.
 */
public interface MTTouchInterface {
}

package com.renvozo.media.UI;

/**
 * Receiver of the touch events that the video engine reports for a {@link SelectBox}; the engine
 * calls it from native code.
 */
public interface SelTouchInterface {
}

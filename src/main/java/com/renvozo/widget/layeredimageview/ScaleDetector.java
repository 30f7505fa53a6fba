package com.renvozo.widget.layeredimageview;

/**
 * The pinch gesture that a container hands to its layers.
 */
public interface ScaleDetector {
}

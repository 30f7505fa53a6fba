package com.renvozo.library.graphics.common.component;

/**
 * The camera's part of a captured frame's component set.
 */
public class CameraComponent {
}

package com.renvozo.library.graphics.render.engine.component;

/**
 * The preview part of a captured frame's component set.
 */
public class PreviewComponent {
}

package com.renvozo.library.graphics.render.engine.component;

/**
 * The picture part of a captured frame's component set.
 */
public class PictureComponent {
}

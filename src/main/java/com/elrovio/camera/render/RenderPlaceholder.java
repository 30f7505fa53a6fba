/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.elrovio.camera.render;

class RenderPlaceholder {
}

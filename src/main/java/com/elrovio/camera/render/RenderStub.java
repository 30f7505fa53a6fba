/*
 * Empty package-private class with no fields or methods.
 */
package com.elrovio.camera.render;

class RenderStub {
}

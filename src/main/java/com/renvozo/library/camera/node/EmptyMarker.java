/*
 * Declares a package-private class that has no fields or methods.
 */
package com.renvozo.library.camera.node;

class EmptyMarker {}

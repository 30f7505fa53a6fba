/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renvozo.widget.layeredimageview.layer;

class EmptyLayer {
}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.drarerix.came.puzzle.patchedworld.codingUtil;

class Marker {
}

package com.drarerix.came.puzzle.patchedworld.warehouse;

/**
 * Declares an empty public class with no fields or methods.
 */
public class PlaceholderStub {
}

/*
 * Throws IllegalStateException with the given message when a state check is false.
 */
package com.renvozo.media.tools.editor.util;

/**
 * Checks of the editor's state.
 */
public class Preconditions {

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}

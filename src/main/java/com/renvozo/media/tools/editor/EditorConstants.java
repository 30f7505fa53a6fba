/*
 * Holds shared sentinel values, unit conversions and a charset name for the editor; the private
 * constructor prevents instantiation.
 */
package com.renvozo.media.tools.editor;

public final class EditorConstants {


    private EditorConstants() {

    }

    public static final long TIME_UNSET = -1L;

    public static final long MICROS_PER_SECOND = 1000000L;

    public static final int INVALID_INT = -1;

    public static final String UTF8_CHARSET_NAME = "UTF-8";

    public static final int ONE = 1;
}

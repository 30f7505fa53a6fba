package com.elrovio.camera.size;

import android.graphics.Point;

public class ValidSizeChecker {

    /**
     * Accepts a non-null point with neither coordinate -1 and x no greater than y. For example,
     * (720, 1280) passes and (1280, 720) fails.
     */
    public static boolean isValidSize(Point point) {
        return point != null &&
                point.x != -1 &&
                point.y != -1 &&
                point.x <= point.y;
    }
}

package com.drarerix.came.util.common;

/**
 * Holder kept by the camera screen; it has no members yet.
 */
public class CommonHelper {
}

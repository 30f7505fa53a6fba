package com.renvozo.library.camera.yuvutil;

import java.nio.ByteBuffer;

/**
 * Pixel conversions between RGBA buffers and YUV planes.
 */
public final class YuvUtils {

    private YuvUtils() {
    }

    /**
     * Writes the luma (gray, BT.601) plane of an RGBA image with the given row stride into gray,
     * one byte per pixel.
     */
    public static void rgbaToGray(ByteBuffer rgba, int stride, byte[] gray, int width, int height) {
        for (int y = 0; y < height; y++) {
            int row = y * stride;
            for (int x = 0; x < width; x++) {
                gray[y * width + x] = (byte) luma(rgba, row + x * 4);
            }
        }
    }

    public static void rgbaToGray(ByteBuffer rgba, int stride, ByteBuffer gray, int width, int height) {
        for (int y = 0; y < height; y++) {
            int row = y * stride;
            for (int x = 0; x < width; x++) {
                gray.put(y * width + x, (byte) luma(rgba, row + x * 4));
            }
        }
    }

    private static int luma(ByteBuffer rgba, int offset) {
        int r = rgba.get(offset) & 0xFF;
        int g = rgba.get(offset + 1) & 0xFF;
        int b = rgba.get(offset + 2) & 0xFF;
        return (77 * r + 150 * g + 29 * b + 128) >> 8;
    }
}

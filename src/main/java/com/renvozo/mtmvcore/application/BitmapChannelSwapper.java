/*
 * Exchanges the first and third byte of each four-byte pixel in an ARGB_8888 bitmap by copying the
 * pixels into a heap byte array, swapping them in place and writing them back.
 */
package com.renvozo.mtmvcore.application;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class BitmapChannelSwapper {

    private BitmapChannelSwapper() {
    }

    /**
     * Swaps the first and third byte of every ARGB_8888 pixel (red and blue channels).
     * Bitmaps of other configurations are returned unchanged.
     */
    public static Bitmap swapChannels(Bitmap bitmap) {
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            return bitmap;
        }

        Bitmap target = bitmap;
        // copyPixelsFromBuffer needs a mutable bitmap, so an immutable input is copied, and the
        // caller gets the copy rather than the original.
        if (!bitmap.isMutable()) {
            target = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        int width = target.getWidth();
        int height = target.getHeight();

        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount()).order(ByteOrder.LITTLE_ENDIAN);
        target.copyPixelsToBuffer(buffer);
        buffer.rewind();

        byte[] array = buffer.array();
        // Stepping by four matches the four bytes per pixel that the config check guarantees; for
        // example, bytes 10,20,30,40 become 30,20,10,40.
        for (int i = 0; i < array.length; i += 4) {
            byte tmp = array[i];
            array[i] = array[i + 2];
            array[i + 2] = tmp;
        }

        int[] pixels = new int[width * height];
        IntBuffer intBuffer = buffer.asIntBuffer();
        intBuffer.get(pixels);

        buffer.rewind();
        target.copyPixelsFromBuffer(buffer);
        return target;
    }
}

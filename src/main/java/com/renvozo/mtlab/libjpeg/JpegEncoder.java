// Stand-in for the AI beauty SDK's native JPEG encoder (the mtjpeg-turbo library, not in this build): it encodes with android.graphics.Bitmap.compress.
package com.renvozo.mtlab.libjpeg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class JpegEncoder {
    public static byte[] compressBitmapToMemory(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}

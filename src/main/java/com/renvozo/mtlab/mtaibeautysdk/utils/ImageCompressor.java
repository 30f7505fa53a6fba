/*
 * Turns one bitmap or an array of bitmaps into Base64 JPEG strings for upload. compressImages gets
 * one CompressionRule per bitmap from UploadRequestBuilder.computeCompressRules, then
 * compressWithRules encodes each bitmap either as-is at quality 100 or scaled and encoded with
 * quality 100 minus the rule's ratio, recording every encoded size in SdkSession. All passed
 * bitmaps are recycled afterwards, so callers must not draw them again.
 */
package com.renvozo.mtlab.mtaibeautysdk.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import com.renvozo.mtlab.libjpeg.JpegEncoder;
import com.renvozo.mtlab.mtaibeautysdk.common.DebugFlags;
import com.renvozo.mtlab.mtaibeautysdk.common.SdkSession;
import com.renvozo.mtlab.mtaibeautysdk.d.CompressionRule;
import com.renvozo.mtlab.mtaibeautysdk.trace.TraceManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩工具类
 */
public class ImageCompressor {
    private ImageCompressor() {

    }

    private static final int DEFAULT_MAX_SIZE = 1024;
    private static final int QUALITY_MAX = 100;

    public static String[] compressImages(boolean wifi, int mode, Bitmap data, Bitmap[] input) {
        // With neither bitmap given the result is a one-element array holding "".
        if (data == null && input == null) {
            return new String[]{""};
        }
        List<CompressionRule> list = new ArrayList<CompressionRule>();
        // Wrapping data lets the single and batch cases share one path; input wins when both are
        // given.
        Bitmap[] singleArray = new Bitmap[]{data};
        UploadRequestBuilder.computeCompressRules(input == null ? singleArray : input, list, mode, wifi);
        // No rules at all means the rule JSON failed to parse before any bitmap was handled.
        if (list.size() == 0) {
            return new String[]{""};
        }
        String[] results = compressWithRules(input == null ? singleArray : input, list);
        SdkSession.getInstance().setDebugMode(DebugFlags.isDebug());
        // data is recycled even when input was used instead, since singleArray always holds it.
        recycleAll(singleArray);
        recycleAll(input);
        return results;
    }

    /**
     * Mode 0 scales the shorter side to resize, any other mode the longer side. Example: 3000x2000
     * with resize 1080 and mode 0 gives factor 0.54, so 1620x1080. Any error returns the original
     * bitmap.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int resize, int mode) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (resize == 0) {
                return bitmap;
            }
            float resizeCount = 1f;
            if (mode == 0) {
                resizeCount = (float) resize / (float) Math.min(width, height);
            } else {
                resizeCount = (float) resize / (float) Math.max(width, height);
            }
            Matrix matrix = new Matrix();
            matrix.postScale(resizeCount, resizeCount);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
        }

        return bitmap;
    }

    /**
     * Rules are matched to bitmaps by index, so ruleList must have an entry for every bitmap. An
     * exception mid-loop leaves the remaining results null.
     */
    private static String[] compressWithRules(Bitmap[] b, List<CompressionRule> ruleList) {
        if (b == null || b.length == 0 || ruleList.size() == 0) {
            return null;
        }
        String[] results = new String[b.length];
        try {
            for (int i = 0; i < b.length; i++) {
                // Ratio 0, also the fallback rule when no size range matched, means no scaling and
                // the platform encoder at full quality.
                if (ruleList.get(i).getCompressRatio() == 0) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    b[i].compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    SdkSession.getInstance().recordImageSize(stream.toByteArray().length);
                    results[i] = encodeBase64(stream.toByteArray());
                    stream.flush();
                    stream.close();
                } else {
                    // The rule mode selects the scaling side; the max-size value goes to
                    // compressToBase64 as maxSize, which it ignores.
                    b[i] = scaleBitmap(b[i], ruleList.get(i).getImageResize(), ruleList.get(i).getMode());
                    // Example: compression_ratio 15 gives JPEG quality 85.
                    results[i] = compressToBase64(b[i], QUALITY_MAX - ruleList.get(i).getCompressRatio(), ruleList.get(i).getMaxSizeAfterCompress());
                }
            }
        } catch (Exception e) {
        }
        return results;
    }


    /**
     * The encode is timed as a child span of the current main span; null bytes yield a null string
     * and no size record.
     */
    private static String compressToBase64(Bitmap bm, int quality, int maxSize) {
        TraceManager.getInstance().startChildSpan("图片压缩");
        byte[] bytes = JpegEncoder.compressBitmapToMemory(bm, quality);
        TraceManager.getInstance().finishChildSpan();
        if (bytes != null) {
            int length = bytes.length;
            SdkSession.getInstance().recordImageSize(length);
        }
        return encodeBase64(bytes);
    }

    private static void recycleAll(Bitmap[] bitmaps) {
        if (bitmaps == null) return;
        for (Bitmap bm : bitmaps) {
            if (bm != null) {
                bm.recycle();
            }
        }
    }

    /**
     * The DEFAULT flag inserts a line break every 76 output characters; null input gives null.
     */
    public static String encodeBase64(byte[] bytes) {
        return bytes != null ? Base64.encodeToString(bytes, Base64.DEFAULT) : null;
    }
}

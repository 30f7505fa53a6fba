/*
 * Mutable set of parameters handed to VideoEditor operations, which read its package-private
 * fields and getters such as outputPath, stripType, cutLength and getCropType. Callers fill in
 * paths, clip window, scaling, rotation, fill colour, speed, cut length and watermarks, and little
 * of it is checked. The two output-size setters depend on cropType, so setCropType must come
 * before them: cropType 2 only allows setOutputMaxSize, and any other value only allows
 * setOutputSize. Watermarks can be given as bitmaps, decoded from a stream, or as file paths kept
 * in a separate list.
 */
package com.renvozo.media.tools.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvozo.media.tools.utils.debug.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class VideoSetParm {
    private final String logTag = "VideoSetParm";
    public final int modeNormal = 0;
    public final int modeScaleRegular = 1;
    public final int modeScaleMax = 2;
    public final int modeCrop = 3;
    public final int flagOff = 0;
    public final int flagOn = 1;
    /**
     * Set through setStripFiles and read by VideoEditor.stripVideo.
     */
    public int stripType = 0;

    int clipWidth = 0;
    int clipHeight = 0;
    int clipX = 0;
    int clipY = 0;
    private int maxSize;

    double clipStart = 0;
    /**
     * With clipStart at 0 and clipEnd at Double.MAX_VALUE, the default time window is effectively
     * unbounded until setClipRegion narrows it.
     */
    double clipEnd = Double.MAX_VALUE;

    /**
     * VideoEditor.cutVideo copies this into the editor only when it is positive.
     */
    long cutLength;

    String outputPath;
    private String inputPath;
    private float playbackSpeed = 0;

    private int mode = 0;
    float scaleX;
    float scaleY;
    int outWidth;
    int outHeight;
    int fillR;
    int fillG;
    int fillB;
    int rotation;

    /**
     * Stores the output path and size only when the path is non-null and cropType is not 2. A null
     * path just logs and keeps earlier values. cropType 2 throws IllegalStateException before
     * anything is stored.
     */
    public void setOutputSize(String outputPath, int outWidth, int outHeight) {
        if (outputPath == null) {
            Logger.warn(logTag, "Out file name is null");
            return;
        }

        if (cropType == 2) {
            throw new IllegalStateException("Please Check your crop type! This api only work normal in AV_NORMAL and AV_SCALE_REGULAR");
        }
        this.outputPath = outputPath;
        this.outHeight = outHeight;
        this.outWidth = outWidth;

        Logger.info("[VideoSetParm]" + "Set out file [" + outWidth + " × " + outHeight + " ]");
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public int getCropType() {
        return cropType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setCropType(int cropType) {
        this.cropType = cropType;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;

    }

    public String getInputPath() {
        return inputPath;
    }

    /**
     * Fills the three values VideoEditor.stripVideo reads; no null or existence checks are made
     * here.
     */
    public void setStripFiles(String infile, String outfile, int type) {
        this.inputPath = infile;
        this.outputPath = outfile;
        this.stripType = type;

        Logger.info("[VideoSetParm]" + "Strip type infile " + infile + " outfile " + outfile);
    }

    /**
     * One watermark: a bitmap placed at x,y with the given width and height, shown from startTime
     * for duration.
     */
    static class WatermarkItem {
        Bitmap bitmap;
        float x;
        float y;
        float width;
        float height;
        double startTime;
        double duration;
    }

    ArrayList<WatermarkItem> watermarks = new ArrayList<WatermarkItem>(2);

    /**
     * Position and timing are set first, but the item is added only if every later step succeeds.
     * The stream is decoded twice, first with inJustDecodeBounds to read only the size, then
     * fully.
     */
    public void addWatermarkStream(InputStream inputStream, float x, float y, float width, float height, double startTime, double duration) {
        WatermarkItem watermark = new WatermarkItem();
        watermark.x = x;
        watermark.y = y;
        watermark.width = width;
        watermark.height = height;
        watermark.duration = duration;
        watermark.startTime = startTime;

        if (inputStream == null) {
            Logger.warn(logTag, "watermark inputstram not exit");
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);

        // A zero or negative size means the bounds pass found no image, so nothing is added.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            Logger.warn(logTag, "watermark inputstram error " + options.outWidth + " : " + options.outHeight);
            return;
        }
        options.inJustDecodeBounds = false;

        // The second decode reads from the start only if the stream supports mark/reset. If reset
        // fails or the full decode yields no bitmap, nothing is added and the call just logs.
        try {
            inputStream.reset();
        } catch (IOException e) {
            Logger.warn(logTag, "watermark inputstram reset error " + e.getMessage());
            return;
        }
        watermark.bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        if (watermark.bitmap == null) {
            Logger.warn(logTag, "watermark inputstram decode error");
            return;
        }

        watermarks.add(watermark);

        Logger.info("[VideoSetParm]" + "Set watermark pos [" + x + " " + y + "] start: " + startTime + " duration " + duration);
    }

    /**
     * Adds without any checks; the bitmap reference is stored as given.
     */
    public void addWatermarkBitmap(Bitmap bitmap, float x, float y, float width, float height, double startTime, double duration) {
        WatermarkItem watermark = new WatermarkItem();
        watermark.x = x;
        watermark.y = y;
        watermark.width = width;
        watermark.height = height;
        watermark.duration = duration;
        watermark.startTime = startTime;
        watermark.bitmap = bitmap;

        watermarks.add(watermark);

        Logger.info("[VideoSetParm]" + "Set watermark pos [" + x + " " + y + "] start: " + startTime + " duration " + duration);
    }
    ArrayList<String> watermarkPaths = new ArrayList<String>(2);

    /**
     * Paths go into watermarkPaths, separate from the bitmap watermarks list.
     */
    public void addWatermarkPath(String path) {
        if (path == null) {
            Logger.error("[VideoSetParm]watermark inputstram not exit");
        }
        watermarkPaths.add(path);
    }

    /**
     * Stores all six values as given; nothing checks that the region fits the video or that
     * clipStart comes before clipEnd.
     */
    public void setClipRegion(int clipX, int clipY, int clipWidth, int clipHeight, double clipStart, double clipEnd) {
        this.clipX = clipX;
        this.clipY = clipY;
        this.clipWidth = clipWidth;
        this.clipHeight = clipHeight;
        this.clipStart = clipStart;
        this.clipEnd = clipEnd;

        Logger.info("[VideoSetParm]" + "Set clip region [" + clipX + "  " + clipY + "]width " + clipWidth + "Height " + clipHeight + "Start " + clipStart + "end " + clipEnd);
    }

    public void setFillRgb(int r, int g, int b) {
        this.fillR = r;
        this.fillG = g;
        this.fillB = b;

        Logger.info("[VideoSetParm]" + "Set fill rgb: " + r + g + b);
    }

    public void setCutLength(long cutLength) {
        this.cutLength = cutLength;
    }

    public void setPlaybackSpeed(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    /**
     * Defaults to 1, so setOutputSize works without an explicit setCropType; cutVideo copies this
     * value into the editor's output mode.
     */
    public int cropType = 1;

    /**
     * Mirror of setOutputSize: a null path logs and returns, and any cropType other than 2 throws,
     * so only that mode accepts a max size here.
     */
    public void setOutputMaxSize(String outputPath, int maxSize) {
        if (outputPath == null) {
            Logger.warn(logTag, "Out file name is null");
            return;
        }

        if (cropType != 2) {
            throw new IllegalStateException("Please Check your crop type! This api only work normal in AV_SCALE_MAX");
        }
        this.outputPath = outputPath;
        this.maxSize = maxSize;
    }

    /**
     * Sets maxSize without the path and cropType checks that setOutputMaxSize applies.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }
}

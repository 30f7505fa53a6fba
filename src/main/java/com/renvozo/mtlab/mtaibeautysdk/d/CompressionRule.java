package com.renvozo.mtlab.mtaibeautysdk.d;

/**
 * How one image is compressed before upload: the quality reduction, the size it is resized to,
 * the side that is measured (mode), the largest size allowed and the upload timeout.
 */
public class CompressionRule {

    private final int compressRatio;
    private final int imageResize;
    private final int mode;
    private final int maxSizeAfterCompress;
    private final int timeout;

    public CompressionRule(int compressRatio, int imageResize, int mode, int maxSizeAfterCompress, int timeout) {
        this.compressRatio = compressRatio;
        this.imageResize = imageResize;
        this.mode = mode;
        this.maxSizeAfterCompress = maxSizeAfterCompress;
        this.timeout = timeout;
    }

    public int getCompressRatio() {
        return compressRatio;
    }

    public int getImageResize() {
        return imageResize;
    }

    public int getMode() {
        return mode;
    }

    public int getMaxSizeAfterCompress() {
        return maxSizeAfterCompress;
    }
}

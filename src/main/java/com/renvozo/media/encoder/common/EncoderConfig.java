/*
 * Holds the immutable settings of one recording. A Builder takes the output path in its
 * constructor and the size, bitrates and frame rate through chained setters. build checks only the
 * path and the size, then copies every field into the final fields of a new EncoderConfig.
 */
package com.renvozo.media.encoder.common;

/**
 * The settings of one hardware recording: output file, video size, bitrates and frame rate. Made
 * only through its Builder.
 */
public class EncoderConfig {

    public final String outputPath;
    public final int videoWidth;
    public final int videoHeight;
    public final int videoBitrate;
    public final int audioBitrate;
    public final int frameRate;

    /**
     * Package-private, so outside this package build is the only way to get an instance. It copies
     * the builder's current values, so later builder changes do not reach this object.
     */
    EncoderConfig(Builder builder) {
        this.outputPath = builder.outputPath;
        this.videoWidth = builder.videoWidth;
        this.videoHeight = builder.videoHeight;
        this.videoBitrate = builder.videoBitrate;
        this.audioBitrate = builder.audioBitrate;
        this.frameRate = builder.frameRate;
    }

    public static class Builder {
        String outputPath;
        int videoWidth;
        int videoHeight;
        /**
         * Bitrates and frame rate are never checked by build; if left unset they stay 0.
         */
        int videoBitrate;
        int audioBitrate;
        int frameRate;

        public Builder(String outputPath) {
            this.outputPath = outputPath;
        }

        public Builder setVideoSize(int width, int height) {
            this.videoWidth = width;
            this.videoHeight = height;
            return this;
        }

        public Builder setVideoBitrate(int bitrate) {
            this.videoBitrate = bitrate;
            return this;
        }

        public Builder setAudioBitrate(int bitrate) {
            this.audioBitrate = bitrate;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        /** Fails on a missing output path or a size that is not positive. */
        public EncoderConfig build() {
            if (outputPath == null || outputPath.isEmpty() || videoWidth <= 0 || videoHeight <= 0) {
                throw new IllegalArgumentException("output path and video size are required");
            }
            return new EncoderConfig(this);
        }
    }
}

package com.google.android.gms.internal.ads;

/**
 * One bucket of a histogram, with its share of all samples and its count.
 */
public final class HistogramBucket {
    public final String label;
    public final double lowerBound;
    public final double upperBound;
    public final double share;
    public final int count;

    /** label, lower bound, upper bound, share of all samples, count. */
    HistogramBucket(String label, double lowerBound, double upperBound, double share, int count) {
        this.label = label;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.share = share;
        this.count = count;
    }
}

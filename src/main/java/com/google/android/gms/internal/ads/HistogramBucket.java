package com.google.android.gms.internal.ads;

/**
 * One bucket of a histogram, with its share of all samples and its count.
 */
public final class HistogramBucket {
    public final String a;
    public final double b;
    public final double c;
    public final double d;
    public final int e;

    /** label a, lower bound b, upper bound c, share of all samples d, count e. */
    HistogramBucket(String label, double lowerBound, double upperBound, double share, int count) {
        this.a = label;
        this.b = lowerBound;
        this.c = upperBound;
        this.d = share;
        this.e = count;
    }
}

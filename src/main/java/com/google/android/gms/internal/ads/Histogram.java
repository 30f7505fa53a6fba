package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple histogram for collecting numeric samples into labelled buckets.
 */
@Kh
public final class Histogram {
    private final double[] c;
    private final double[] b;
    private final String[] a;
    private final int[] d;
    private int e;

    /**
     * Creates a histogram object based on a given {@link HistogramConfig}
     *
     * @param config config
     */
    Histogram(HistogramConfig config) {
        int size = config.b.size();
        a = config.a.toArray(new String[size]);
        b = a(config.b);
        c = a(config.c);
        d = new int[size];
        e = 0;
    }

    /**
     * Map the elements of a {@link List Double} into a primitive array of double.
     */
    private static double[] a(List<Double> d) {
        final double[] copy = new double[d.size()];
        for (int i = 0; i < copy.length; i++) {
            copy[i] = d.get(i).doubleValue();
        }
        return copy;
    }

    /**
     * Adds data to the histogram.
     *
     * @param result data
     */
    public final void a(double result) {
        e++;
        for (int i = 0; i < c.length; i++) {
            if (c[i] <= result && result < b[i]) {
                d[i]++;
            }
            if (result < c[i]) {
                break;
            }
        }
    }

    /**
     * Returns the data in this histogram as a list of {@link HistogramBucket} objects.
     *
     * @return one {@link HistogramBucket} per bucket, with its share of all samples and its count.
     */
    public final List<HistogramBucket> a() {
        List<HistogramBucket> bucketsList = new ArrayList<>(a.length);
        for (int i = 0; i < a.length; i++) {
            bucketsList.add(new HistogramBucket(a[i], c[i], b[i],
                    (double) d[i] / (double) e, d[i]));
        }
        return bucketsList;
    }
}

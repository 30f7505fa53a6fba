package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple histogram for collecting numeric samples into labelled buckets.
 */
@Kh
public final class Histogram {
    private final double[] lowerBounds;
    private final double[] upperBounds;
    private final String[] labels;
    private final int[] counts;
    private int sampleCount;

    /**
     * Creates a histogram object based on a given {@link HistogramConfig}
     *
     * @param config config
     */
    Histogram(HistogramConfig config) {
        int size = config.upperBounds.size();
        labels = config.labels.toArray(new String[size]);
        upperBounds = toArray(config.upperBounds);
        lowerBounds = toArray(config.lowerBounds);
        counts = new int[size];
        sampleCount = 0;
    }

    /**
     * Map the elements of a {@link List Double} into a primitive array of double.
     */
    private static double[] toArray(List<Double> values) {
        final double[] copy = new double[values.size()];
        for (int i = 0; i < copy.length; i++) {
            copy[i] = values.get(i).doubleValue();
        }
        return copy;
    }

    /**
     * Adds data to the histogram.
     *
     * @param result data
     */
    public final void add(double result) {
        sampleCount++;
        for (int i = 0; i < lowerBounds.length; i++) {
            if (lowerBounds[i] <= result && result < upperBounds[i]) {
                counts[i]++;
            }
            if (result < lowerBounds[i]) {
                break;
            }
        }
    }

    /**
     * Returns the data in this histogram as a list of {@link HistogramBucket} objects.
     *
     * @return one {@link HistogramBucket} per bucket, with its share of all samples and its count.
     */
    public final List<HistogramBucket> getBuckets() {
        List<HistogramBucket> bucketsList = new ArrayList<>(labels.length);
        for (int i = 0; i < labels.length; i++) {
            bucketsList.add(new HistogramBucket(labels[i], lowerBounds[i], upperBounds[i],
                    (double) counts[i] / (double) sampleCount, counts[i]));
        }
        return bucketsList;
    }
}

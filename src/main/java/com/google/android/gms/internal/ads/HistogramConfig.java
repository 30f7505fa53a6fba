package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The buckets of a histogram: their labels, upper bounds and lower bounds.
 */
final class HistogramConfig {
    final List<String> labels = new ArrayList<>();
    final List<Double> upperBounds = new ArrayList<>();
    final List<Double> lowerBounds = new ArrayList<>();
}

package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The buckets of a histogram: their labels (a), upper bounds (b) and lower bounds (c).
 */
final class HistogramConfig {
    final List<String> a = new ArrayList<>();
    final List<Double> b = new ArrayList<>();
    final List<Double> c = new ArrayList<>();
}

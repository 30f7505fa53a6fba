package com.google.android.gms.internal.ads;

import java.util.Comparator;

/**
 * Orders the snippets a TextShingler takes its n-grams from.
 */
final class ItemComparator implements Comparator<TextItem> {
    private final TextShingler shingler;

    ItemComparator(TextShingler shingler) {
        this.shingler = shingler;
    }

    /** Heavier snippets first; equal weights keep the order of the snippets. */
    @Override
    public final int compare(TextItem first, TextItem second) {
        int byWeight = Integer.compare(second.getWeight(), first.getWeight());
        return byWeight != 0 ? byWeight : Integer.compare(first.getIndex(), second.getIndex());
    }
}

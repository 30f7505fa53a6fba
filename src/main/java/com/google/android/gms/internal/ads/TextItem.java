package com.google.android.gms.internal.ads;

/**
 * A snippet of a text, by its index among the snippets, with how much it weighs.
 */
public final class TextItem {
    private final int index;
    private final int weight;

    public TextItem(int index, int weight) {
        this.index = index;
        this.weight = weight;
    }

    public final int getIndex() {
        return index;
    }

    public final int getWeight() {
        return weight;
    }
}

package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

/**
 * An item with its position in the list it came from.
 */
public class IndexedItem<T> {
    private final T item;
    private final int index;

    public IndexedItem(T item, int index) {
        this.item = item;
        this.index = index;
    }

    public T getItem() {
        return item;
    }

    public int getIndex() {
        return index;
    }
}

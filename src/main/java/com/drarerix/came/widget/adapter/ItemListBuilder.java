package com.drarerix.came.widget.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of a SelectableAdapter from plain values and the holder class of each kind.
 */
public class ItemListBuilder {

    private final List<ItemModel> items = new ArrayList<>();

    public static ItemListBuilder create() {
        return new ItemListBuilder();
    }

    public <T> ItemListBuilder addItems(List<T> values, Class<? extends BaseItemHolder> holderClass) {
        if (values != null) {
            for (T value : values) {
                items.add(new ItemModel<>(value, holderClass));
            }
        }
        return this;
    }

    public List<ItemModel> build() {
        return items;
    }
}

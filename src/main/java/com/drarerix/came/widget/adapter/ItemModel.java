package com.drarerix.came.widget.adapter;

/**
 * One row of a SelectableAdapter: its value, the holder class that shows it and whether it is
 * the selected one.
 */
public class ItemModel<T> {

    private final T data;
    private final Class<? extends BaseItemHolder> holderClass;
    private boolean selected;

    public ItemModel(T data, Class<? extends BaseItemHolder> holderClass) {
        this.data = data;
        this.holderClass = holderClass;
    }

    public T getData() {
        return data;
    }

    public Class<? extends BaseItemHolder> getHolderClass() {
        return holderClass;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

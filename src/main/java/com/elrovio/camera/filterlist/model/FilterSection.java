/*
 * Base for one contiguous run of list entries. Subclasses supply the entries through loadItems,
 * and load records the first and last entries and the count, so the section list can find the run
 * by those bounds. The type is set at construction and used to look sections up.
 */
package com.elrovio.camera.filterlist.model;

import java.util.List;

public abstract class FilterSection<T> {
    private T first;
    private T last;
    private T current;
    private int size;
    private int index;
    private int type;

    public FilterSection(int type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public void setFirst(T first) {
        this.first = first;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public T getLast() {
        return last;
    }

    /**
     * On a null or empty result the previous first, last and size are kept, so a section that
     * loaded nothing can still point at old items.
     */
    public List<T> load() {
        List<T> items = loadItems();
        if (items == null || items.isEmpty()) {
            return items;
        }
        first = items.get(0);
        last = items.get(items.size() - 1);
        setSize(items.size());
        return items;
    }

    public abstract List<T> loadItems();

    public int getIndex() {
        return index;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getFirst() {
        return first;
    }

    public void setCurrent(T current) {
        this.current = current;
    }

    public T getCurrent() {
        return current;
    }

    public void setLast(T last) {
        this.last = last;
    }
}

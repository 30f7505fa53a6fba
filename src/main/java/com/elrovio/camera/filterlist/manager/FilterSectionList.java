/*
 * Keeps a list of sections and the flat item list built from them in step. Each section remembers
 * its first and last item, and every range lookup finds those items in the flat list by indexOf,
 * so positions come from equality rather than stored offsets. setSections must run first; it
 * copies the sections and loads each one into items. Later calls replace, insert, add to or remove
 * one section's slice and return the affected positions, with (-1, -1) meaning nothing was found.
 */
package com.elrovio.camera.filterlist.manager;

import android.graphics.Point;

import com.elrovio.camera.filterlist.model.FilterSection;
import com.elrovio.camera.size.ValidSizeChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FilterSectionList<T> {
    /**
     * Null until setSections; methods that need it return early while it is null or empty.
     */
    private CopyOnWriteArrayList<FilterSection<T>> sections;
    private List<T> items = new CopyOnWriteArrayList<T>();

    /**
     * Finds the section's slice from its first and last items and removes it, returning (first,
     * last). It returns (-1, -1) when items is empty, a bound is unset or not found, or the bounds
     * are out of order. For example, first at 3 and last at 5 removes the three items at 3, 4 and
     * 5.
     */
    private Point removeSectionItems(FilterSection<T> section) {
        Point point = new Point(-1, -1);
        if (items == null || items.isEmpty()) {
            return point;
        }
        T sectionFirst = section.getFirst();
        T sectionLast = section.getLast();
        if (sectionFirst != null && sectionLast != null) {
            int first = items.indexOf(sectionFirst);
            int last = items.indexOf(sectionLast);
            if (first > last || last >= items.size() || first < 0) {
                return point;
            }
            List<T> removeItems = items.subList(first, last + 1);
            if (removeItems != null) {
                // The subList view is copied before removeAll, since changing items makes the view
                // unusable.
                List<T> ts = new ArrayList<>(removeItems);
                items.removeAll(ts);
                point.set(first, last);
            }

        }
        return point;
    }

    /**
     * Rebuilds items by loading each section in order; each load also resets that section's first,
     * last and size. A null or empty list leaves items untouched, and a section whose load returns
     * null adds nothing.
     */
    public void reloadItems(List<FilterSection<T>> sections) {
        if (sections == null || sections.isEmpty()) {
            return;
        }
        items.clear();
        for (int i = 0; i < sections.size(); i++) {
            FilterSection<T> section = sections.get(i);
            List<T> sectionItems = section.load();
            if (sectionItems != null) {
                items.addAll(sectionItems);
            }
        }
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Reloads one section in place. Sections not in the list are ignored. If the section's bounds
     * are found, its slice is removed and the new items go in at the same start. Otherwise they go
     * in right after the previous section's last item, or at 0 for the first section.
     */
    public void updateSection(FilterSection<T> section) {
        if (section == null) {
            return;
        }
        if (sections == null || sections.isEmpty()) {
            return;
        }
        int index = sections.indexOf(section);
        if (index == -1) {
            return;
        }
        // The range is read and the old slice removed before load, because load overwrites the
        // first and last items used to find it.
        Point point = getSectionRange(section);
        if (ValidSizeChecker.isValidSize(point)) {
            int start = point.x;
            int end = point.y;
            // subList's end is exclusive, so end + 1 keeps the last item; a range of (2, 4)
            // removes indexes 2, 3 and 4.
            int removeEnd = end + 1;
            List<T> remove = items.subList(start, removeEnd);
            if (remove != null) {
                items.removeAll(new ArrayList<>(remove));
                List<T> loadItems = section.load();
                items.addAll(start, loadItems);
            }
        } else {
            // No bounds found means the section has no items in the list, so its place comes from
            // the section before it.
            int preIndex = index - 1;
            if (preIndex == -1) {
                List<T> loadItems = section.load();
                items.addAll(0, loadItems);
            } else {
                FilterSection<T> preSection = sections.get(preIndex);
                if (preSection != null) {
                    T preLast = preSection.getLast();
                    // If preLast is not found, preEnd is -1 and the items go in at index 0.
                    int preEnd = items.indexOf(preLast);
                    List<T> loadItems = section.load();
                    items.addAll(preEnd + 1, loadItems);
                }

            }
        }
    }

    /**
     * Overwrites the section's current slice item by item with freshly loaded items, without
     * changing the list length, and returns the old range. Only positions start to end are
     * written. Extra loaded items are dropped, and with fewer items the tail of the old slice
     * stays. For example, a range of (4, 6) with two new items sets 4 and 5 and leaves 6.
     */
    public Point replaceSectionItems(FilterSection<T> section) {
        if (section == null) {
            return new Point(-1, -1);
        }
        // The range must be read before load, because load replaces the section's first and last
        // with the new items.
        Point point = getSectionRange(section);
        if (ValidSizeChecker.isValidSize(point)) {
            int start = point.x;
            int end = point.y;
            List<T> newItems = section.load();
            if (newItems != null && !newItems.isEmpty() && !items.isEmpty()) {
                int j = 0;
                for (int i = start; i <= end; i++, j++) {
                    if (j < newItems.size()) {
                        items.set(i, newItems.get(j));
                    }
                }
            }
        }
        return point;
    }

    /**
     * 从指定的section的最后一个位置插入一个filter
     *
     * @return 新添加的effect在list中的位置
     */
    public int addItemToSection(FilterSection<T> section, T item) {
        if (section == null) {
            return -1;
        }
        if (sections == null || sections.isEmpty()) {
            return -1;
        }

        // Stays -1 when items is empty, since nothing is inserted then, or when the previous
        // section's last item is not found.
        int insertIndex = -1;
        if (section != null) {
            T last = section.getLast();

            if (!items.isEmpty()) {
                // When the section's last item is found, the new item goes right after it, becomes
                // the section's last, and grows its size by one. For example, a last item at index
                // 7 puts the new item at 8 and returns 8.
                insertIndex = items.indexOf(last);
                if (insertIndex != -1) {
                    insertIndex++;
                    items.add(insertIndex, item);
                    section.setLast(item);
                    section.setSize(section.getSize() + 1);
                } else {
                    // A section not in the list also gives a negative preIndex here and so inserts
                    // at 0.
                    int preIndex = sections.indexOf(section) - 1;
                    if (preIndex < 0) {
                        insertIndex = 0;
                        items.add(0, item);
                    } else {
                        FilterSection<T> preSection = sections.get(preIndex);
                        if (preSection != null) {
                            T preLast = preSection.getLast();
                            int preLastIndex = items.indexOf(preLast);
                            insertIndex = preLastIndex;
                        } else {
                            insertIndex = -1;
                        }
                        // With a previous section found, the item goes after that section's last
                        // item and becomes both first and last of this section.
                        if (insertIndex != -1) {
                            items.add(insertIndex + 1, item);
                            section.setFirst(item);
                            section.setLast(item);
                        }
                    }
                }
            }
            return insertIndex;
        }
        return insertIndex;

    }

    /**
     * Copies the given sections and rebuilds items from them; a null or empty list leaves both as
     * they were.
     */
    public void setSections(List<FilterSection<T>> sections, FilterSection<T> mainSection) {
        if (sections == null || sections.isEmpty()) {
            return;
        }
        this.sections = new CopyOnWriteArrayList<>(sections);
        reloadItems(this.sections);

    }

    /**
     * Puts newSection in front of the section currently at index, and its items in front of that
     * section's items. Returns (-1, -1) without change if index is outside 0 to size-1 or items is
     * empty.
     */
    public Point insertSection(int index, FilterSection<T> newSection) {
        Point pos = new Point(-1, -1);
        if (newSection == null) return pos;
        if (sections == null || sections.isEmpty() || items.isEmpty() || index < 0 || index >= sections.size()) {
            return pos;
        }
        FilterSection<T> section = sections.get(index);
        sections.add(index, newSection);
        if (section != null) {
            T first = section.getFirst();
            int start = items.indexOf(first);
            if (start == -1) {
                // index - 1 still holds the section that came before, since the add only shifted
                // entries from index on.
                FilterSection<T> preSection = index > 0 ? sections.get(index - 1) : null;
                start = preSection == null ? 0 : items.indexOf(preSection.getLast()) + 1;
            }
            List<T> insertItems = newSection.load();
            items.addAll(start, insertItems);
            pos.set(start, items.size() - 1);
        }
        return pos;
    }

    /**
     * Returns the indexes of the section's first and last items in items, each -1 if not found. It
     * returns (-1, -1) if either bound is unset or items is empty. ValidSizeChecker decides
     * whether callers treat the result as found.
     */
    public Point getSectionRange(FilterSection<T> section) {
        Point point = new Point(-1, -1);
        if (section != null) {
            T first = section.getFirst();
            T last = section.getLast();
            if (first != null && last != null && !items.isEmpty()) {
                point.set(items.indexOf(first), items.indexOf(last));
            }
        }
        return point;
    }

    /**
     * Removes the section's items and then the section itself. The section leaves sections even
     * when its items were not found, and the returned range is the one from removeSectionItems.
     */
    public Point removeSection(FilterSection<T> section) {
        Point point = new Point(-1, -1);
        if (section == null) {
            return point;
        }
        point = removeSectionItems(section);
        if (sections != null && !sections.isEmpty()) {
            sections.remove(section);
        }
        return point;
    }

    /**
     * Adds an item at the front of a section and returns its index, or -1. If the section's first
     * item is found, the item goes at that index, becomes the new first and grows the size by one.
     * If not, it goes after the previous section's last item, or at 0 for the first section, and
     * becomes both first and last.
     */
    public int insertItem(FilterSection<T> section, T item) {
        if (section == null) {
            return -1;
        }
        if (sections == null || sections.isEmpty() || section == null) {
            return -1;
        }

        int insertIndex = -1;
        if (section != null) {
            T first = section.getFirst();

            if (!items.isEmpty()) {
                insertIndex = items.indexOf(first);
                if (insertIndex == -1) {
                    int preIndex = sections.indexOf(section) - 1;
                    if (preIndex < 0) {
                        insertIndex = 0;
                        items.add(0, item);
                        section.setFirst(item);
                        section.setLast(item);
                    } else {
                        FilterSection<T> preSection = sections.get(preIndex);
                        if (preSection != null) {
                            T preLast = preSection.getLast();
                            int preLastIndex = items.indexOf(preLast);
                            insertIndex = preLastIndex;
                        } else {
                            insertIndex = -1;
                        }
                        if (insertIndex != -1) {
                            items.add(insertIndex + 1, item);
                            section.setFirst(item);
                            section.setLast(item);
                        }
                    }
                } else {
                    items.add(insertIndex, item);
                    section.setFirst(item);
                    section.setSize(section.getSize() + 1);
                }
            }
            return insertIndex;
        }
        return insertIndex;

    }

    /**
     * Returns the first section whose type matches, or null. Types come from the section
     * constructors; group sections use their group number.
     */
    public FilterSection<T> findSectionByType(int type) {
        if (sections == null || sections.isEmpty()) {
            return null;
        }
        for (int i = 0; i < sections.size(); i++) {
            FilterSection<T> section = sections.get(i);
            if (section != null && section.getType() == type) {
                return section;
            }
        }
        return null;
    }

    /**
     * Returns 0 before setSections has stored any sections.
     */
    public int getSectionCount() {
        return sections == null ? 0 : sections.size();
    }
}

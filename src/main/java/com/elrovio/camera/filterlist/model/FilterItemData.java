/*
 * Pairs a group with one of its filters as a single list entry, plus a settable position. Two
 * entries are equal only when both group and filter are non-null and equal to the other's. The
 * section list's indexOf lookups rely on that.
 */
package com.elrovio.camera.filterlist.model;

public class FilterItemData<P, C> {
    private P group;
    private C filter;
    private int position;

    public C getFilter() {
        return filter;
    }

    public void setGroup(P group) {
        this.group = group;
    }

    public P getGroup() {
        return group;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj != null && obj instanceof FilterItemData) {
            boolean groupEq = false;
            boolean filterEq = false;
            if (group != null) {
                groupEq = group.equals(((FilterItemData) obj).getGroup());
            }
            if (filter != null) {
                filterEq = filter.equals(((FilterItemData) obj).getFilter());
            }
            equal = groupEq && filterEq;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return group.toString() + "::" + filter.toString();
    }

    public void setFilter(C filter) {
        this.filter = filter;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

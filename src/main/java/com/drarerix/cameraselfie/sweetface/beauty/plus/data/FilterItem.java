/*
 * Wraps one Filter bean with two int fields, state and variant, both starting at 0.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

import com.renvozo.template.bean.Filter;

public class FilterItem {

    /**
     * The TYPE constants start at 1, so a fresh item's state and variant equal none of them until
     * a setter changes them.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;
    public static final int TYPE_FOURTH = 4;
    private Filter filter;
    private int state = 0;

    public int getState() {
        return state;
    }

    private int variant = 0;


    public void setVariant(int variant) {
        this.variant = variant;
    }

    public int getVariant() {
        return variant;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }
}

package com.renvozo.expandablerecyclerview.a;

import java.util.List;

/**
 * Interface of a parent, should be implemented by the model.
 *
 * @param <C> type of children elements list.
 */
public interface Parent<C> {

    /**
     * Get the list of children of this parent.
     *
     * @return the list.
     */
    List<C> getChildList();

    /**
     * Defines what should be the initial state of this {@link Parent}
     * .
     *
     * @return true if expanded, false otherwise.
     */
    boolean isInitiallyExpanded();
}

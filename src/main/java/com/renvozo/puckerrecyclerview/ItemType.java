/*
 * View type constants shared by items and by the manager's holder lookup: TYPE_GROUP is 1 and
 * TYPE_CHILD is 2.
 */
package com.renvozo.puckerrecyclerview;

public class ItemType {

    public static final int TYPE_GROUP = 0b00000001;
    public static final int TYPE_CHILD = 0b00000010;

}

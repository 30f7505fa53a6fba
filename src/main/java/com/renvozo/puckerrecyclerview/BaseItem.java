/*
 * Abstract node of the expandable list: each item reports a view type, which the manager maps to
 * the view holder class given as the item's type argument.
 */
package com.renvozo.puckerrecyclerview;

import java.util.List;

/**
 * PuckerRecyclerView <br/>
 * <p>树结构中的每一个元素</p>
 *
 */
public abstract class BaseItem<T extends BaseViewHolder> {

    public abstract int getItemType();

    public abstract List<Object> getChildren(BaseItem item);
}

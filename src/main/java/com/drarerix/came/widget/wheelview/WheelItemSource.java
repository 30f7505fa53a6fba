package com.drarerix.came.widget.wheelview;

/**
 * Supplies a wheel's items: count, text per index, and longest length.
 */
public interface WheelItemSource {
    /**
     * @return 元素个数
     */
    int getItemsCount();

    /**
     * @param index the item index
     * @return 项目名称
     */
    String getItem(int index);

    /**
     * @return 项目的最大长度
     */
    int getMaximumLength();
}

package com.drarerix.came.puzzle.patchedworld.codingUtil;

import java.util.LinkedList;

/**
 * 顺序插入器，可将对象按照预定的顺序策略插入到链表中的指定位置
 * <p>
 * 插入策略：
 * 1. FIRST：将对象插入到链表头部
 * 2. BEFORE：将对象插入到参考对象之前
 * 3. AFTER：将对象插入到参考对象之后
 * 4. 其他策略：将对象添加到链表尾部
 * <p>
 * BEFORE 和 AFTER 找不到参考对象时，对象添加到链表尾部。
 *
 * @see SequenceSortPolicy 排序策略枚举
 */
public class SequenceInserter {

    /**
     * 参数无效时返回的索引值
     */
    public static final int INDEX_NONE = -1;

    /**
     * 根据指定的排序策略将对象插入到链表中
     *
     * @param linkedList  目标链表
     * @param item        要插入的对象
     * @param policy      排序策略
     * @param relatedItem 参考对象，用于BEFORE和AFTER策略
     * @return 插入成功后的索引位置，失败则返回INDEX_NONE
     * @see SequenceSortPolicy
     */
    public static int insertSequenced(LinkedList linkedList, Object item, SequenceSortPolicy policy, Object relatedItem) {
        // A null list, item or policy changes nothing and returns INDEX_NONE.
        if (linkedList == null || item == null || policy == null) {
            return INDEX_NONE;
        }

        switch (policy) {
            case FIRST:
                linkedList.addFirst(item);
                return 0;

            case BEFORE:
            case AFTER:
                // indexOf uses equals and finds the first occurrence; a null relatedItem matches
                // the first null entry.
                int relatedIndex = linkedList.indexOf(relatedItem);
                // A missing reference appends to the end, as the class doc states.
                if (relatedIndex < 0) {
                    linkedList.add(item);
                    return linkedList.size() - 1;
                }

                if (policy.equals(SequenceSortPolicy.AFTER)) {
                    linkedList.add(relatedIndex + 1, item);
                    return relatedIndex + 1;
                } else {
                    linkedList.add(relatedIndex, item);
                    return relatedIndex;
                }

            // Every other policy appends to the end.
            default:
                linkedList.add(item);
                return linkedList.size() - 1;
        }
    }
}

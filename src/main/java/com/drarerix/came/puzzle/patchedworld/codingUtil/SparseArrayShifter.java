/*
 * Moves values between SparseArray indices while the keys stay sorted, then drops one entry. The
 * two void methods first add an entry one key beyond an end. The two returning methods remove and
 * return the neighbour of fromIndex, or null when it has none or the array or index is invalid.
 */
package com.drarerix.came.puzzle.patchedworld.codingUtil;

import android.util.SparseArray;

/**
 * SparseArray值移位工具类，提供前后移位和反转操作
 */
public class SparseArrayShifter {

    /**
     * 向前移位SparseArray中的值
     * 将从指定索引开始的值依次向前移动一位，并在起始位置插入新值
     *
     * @param array         要操作的SparseArray
     * @param fromIndex     起始索引位置
     */
    public static void shiftValuesForward(SparseArray array, int fromIndex) {
        // 空值检查和边界检查
        if (array == null || array.size() == 0 || fromIndex < 0 || fromIndex >= array.size()) {
            return;
        }

        // 在起始位置插入新值
        array.append(array.keyAt(0) - 1, array.valueAt(0));

        // 向前移位元素
        for (int i = 1; i < fromIndex; i++) {
            // append with a key below the first falls back to sorted insertion, so the copy lands
            // at index 0 and every original index grows by one; e.g. keys 10-13 holding A-D with
            // fromIndex 2 end as keys 9, 10, 12, 13 holding A-D.
            array.setValueAt(i, array.valueAt(i + 1));
        }

        // 移除指定位置元素
        array.removeAt(fromIndex);
    }

    /**
     * 移除指定索引前一位置的值
     * 其后的值依次向前移动一位，并移除末尾元素
     * 返回被移除的值
     *
     * @param array     要操作的SparseArray
     * @param fromIndex 起始索引位置
     */
    public static Object shiftValuesBackwardFromIndex(SparseArray array, int fromIndex) {
        // 空值检查和边界检查
        if (array == null || array.size() == 0 || fromIndex < 0 || fromIndex >= array.size()) {
            return null;
        }

        if (fromIndex == 0) {
            return null;
        }

        // 保存前一位置的值
        Object object = array.valueAt(fromIndex - 1);

        // 向前移位元素
        for (int i = fromIndex - 1; i < array.size() - 1; i++) {
            // e.g. keys 1-4 holding A-D with fromIndex 2 return B and leave keys 1-3 holding A, C,
            // D.
            array.setValueAt(i, array.valueAt(i + 1));
        }

        // 移除末尾元素
        array.removeAt(array.size() - 1);

        return object;
    }

    /**
     * 移除指定索引后一位置的值
     * 其前的值依次向后移动一位，并移除首位元素
     * 返回被移除的值
     *
     * @param array     要操作的SparseArray
     * @param fromIndex 起始索引位置
     */
    public static Object shiftValuesForwardFromIndex(SparseArray array, int fromIndex) {
        // 空值检查和边界检查
        if (array == null || array.size() == 0 || fromIndex < 0 || fromIndex >= array.size()) {
            return null;
        }

        if (fromIndex == array.size() - 1) {
            return null;
        }

        // 保存后一位置的值
        Object object = array.valueAt(fromIndex + 1);

        // 向后移位元素
        for (int i = fromIndex + 1; i > 0; i--) {
            // e.g. keys 1-4 holding A-D with fromIndex 1 return C and leave keys 2-4 holding A, B,
            // D.
            array.setValueAt(i, array.valueAt(i - 1));
        }

        // 移除首位元素
        array.removeAt(0);

        return object;
    }

    /**
     * 向后移位SparseArray中的值
     * 在末尾追加最后一个值，将指定索引之后的值依次向后移动一位，并移除指定索引的元素
     *
     * @param array         要操作的SparseArray
     * @param fromIndex     起始索引位置
     */
    public static void shiftValuesBackward(SparseArray array, int fromIndex) {
        // 空值检查和边界检查
        if (array == null || array.size() == 0 || fromIndex < 0 || fromIndex >= array.size()) {
            return;
        }

        // 在末尾插入新值
        array.append(array.keyAt(array.size() - 1) + 1, array.valueAt(array.size() - 1));

        // 向后移位元素
        for (int j = array.size() - 2; j > fromIndex; j--) {
            // e.g. keys 1-4 holding A-D with fromIndex 1 end as keys 1, 3, 4, 5 holding A-D, so
            // key 2 disappears.
            array.setValueAt(j, array.valueAt(j - 1));
        }

        // 移除起始位置
        array.removeAt(fromIndex);
    }
}

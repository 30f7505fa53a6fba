/*
 * Reorders child drawing for RectColorPicker, using the adapter position each row stores in its
 * tag during binding. Every attached child must carry an Integer tag. lastSelectedIndex carries
 * the selected child's drawing index from one call to a later one in the same pass.
 */
package com.renvozo.library.uxkit.widget.color;

import android.support.v7.widget.RecyclerView;
import android.view.View;

// 让被选中的元素最后绘制，以覆盖在其它元素之上
    class ColorDrawingOrderCallback implements RecyclerView.ChildDrawingOrderCallback {
        final RectColorPicker picker;
        int lastSelectedIndex;

        ColorDrawingOrderCallback(RectColorPicker picker) {
            this.picker = picker;
            lastSelectedIndex = -1;
        }

        @Override
        public int onGetChildDrawingOrder(int childCount, int drawingIndex) {
            View child = picker.recyclerView.getChildAt(drawingIndex);
            int newOrder = drawingIndex;
            int lastCurrent = lastSelectedIndex;
            // The swap applies only when a selection exists and the first attached child's
            // position is not past it. For example, with 5 children and the selected one at index
            // 2, index 2 returns 4, and index 4 returns 2 if the remembered slot still holds the
            // selected child, otherwise 4.
            if (picker.selectedPosition >= 0 && ((Integer) picker.recyclerView.getChildAt(0).getTag()) <= picker.selectedPosition) {
                if ((Integer) child.getTag() == picker.selectedPosition) {
                    lastSelectedIndex = drawingIndex;
                    newOrder = childCount - 1;
                } else if (drawingIndex == childCount - 1) {
                    if (lastCurrent < 0 || lastCurrent > drawingIndex
                            || (Integer) picker.recyclerView.getChildAt(lastCurrent).getTag() != picker.selectedPosition) {
                        newOrder = drawingIndex;
                    } else {
                        newOrder = lastCurrent;
                    }
                }
            }
            return newOrder;
        }
    }

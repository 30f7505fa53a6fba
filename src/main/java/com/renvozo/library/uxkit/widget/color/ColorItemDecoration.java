/*
 * Adds getItemSpacing to the right of every swatch, and the same gap to the left of position 0
 * only when hasLeadingPadding is true. With the default 13 dp spacing, the first item gets 13 dp
 * on both sides.
 */
package com.renvozo.library.uxkit.widget.color;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ColorItemDecoration extends RecyclerView.ItemDecoration {
        final CircleColorPicker picker;

        ColorItemDecoration(CircleColorPicker picker) {
            this.picker = picker;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = picker.hasLeadingPadding() ? picker.getItemSpacing() : 0;
            }
            outRect.right = picker.getItemSpacing();
        }
    }

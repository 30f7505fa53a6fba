/*
 * Item decoration that pads every item with the horizontal spacing on both sides and the vertical
 * spacing below. The first five layout positions also get the vertical spacing above.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ITEM间隔设置
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpacing;

    private int horizontalSpacing;

    public SpaceItemDecoration(int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = verticalSpacing;

        int childPosition = parent.getChildLayoutPosition(view);
        // Example with verticalSpacing 8: positions 0 to 4 get top 8 and bottom 8, while position
        // 5 gets top 0 and bottom 8. A view with no layout position reports -1, which also gets
        // the top gap.
        if (childPosition < 5) {
            outRect.top = verticalSpacing;
        } else {
            outRect.top = 0;
        }

        outRect.left = horizontalSpacing;
        outRect.right = horizontalSpacing;
    }
}

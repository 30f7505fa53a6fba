/*
 * Gives each list item left and right insets chosen by its adapter position, and draws a thin
 * vertical bar to the right of every child tagged 3. The Paint for that bar is kept on the
 * fragment, made on the first draw and reused after that.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;

class CropItemDecoration extends RecyclerView.ItemDecoration {

    final CropRotateFragment fragment;

    CropItemDecoration(CropRotateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Positions 0 and 3 get 30dp on the left and 12.5dp on the right, and position 2 gets the
        // mirror of that. Every other position gets 12.5dp on both sides, including -1 for a child
        // with no adapter position.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = DeviceUtils.dpToPxInt(30.0F);
            outRect.right = DeviceUtils.dpToPxInt(12.5F);
        } else if (position == 2) {
            outRect.left = DeviceUtils.dpToPxInt(12.5F);
            outRect.right = DeviceUtils.dpToPxInt(30.0F);
        } else if (position == 3) {
            outRect.left = DeviceUtils.dpToPxInt(30.0F);
            outRect.right = DeviceUtils.dpToPxInt(12.5F);
        } else {
            outRect.left = DeviceUtils.dpToPxInt(12.5F);
            outRect.right = DeviceUtils.dpToPxInt(12.5F);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The paint is made once with a fixed colour and shared through the fragment.
        if (fragment.paint == null) {
            fragment.paint = new Paint();
            fragment.paint.setColor(0xFFE6E6E6);
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Every child must carry an Integer tag, because the comparison with 3 unboxes it.
            Integer type = (Integer) child.getTag();
            if (type == 3) {
                int x1 = child.getLeft() + child.getWidth() + DeviceUtils.dpToPxInt(30.0F);
                int y1 = DeviceUtils.dpToPxInt(5.0F);
                int x2 = x1 + DeviceUtils.dpToPxInt(1.0F);
                int y2 = y1 + DeviceUtils.dpToPxInt(20.0F);
                c.drawRect(x1, y1, x2, y2, fragment.paint);
            }
        }
    }
}

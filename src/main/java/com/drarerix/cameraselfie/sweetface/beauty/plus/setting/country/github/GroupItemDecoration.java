/*
 * Reserves one pixel under each row that any registered filter accepts and paints a light gray
 * line in that space. getItemOffsets makes the room and onDraw draws the line, both with the same
 * acceptance test, so the gap and the line stay in step.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country.github;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Draws a thin divider under each row that one of its filters accepts.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    public interface ItemFilter {
        boolean accept(RecyclerView recyclerView, int position);
    }

    /**
     * Keyed by type, so adding a second filter with the same type replaces the first.
     */
    private final SparseArray<ItemFilter> filters = new SparseArray<>();
    private final Paint paint = new Paint();
    private final int dividerHeight = 1;

    public GroupItemDecoration() {
        paint.setColor(0xFFE5E5E5);
    }

    public void addFilter(int type, ItemFilter filter) {
        filters.put(type, filter);
    }

    private boolean accepted(RecyclerView parent, int position) {
        for (int i = 0; i < filters.size(); i++) {
            if (filters.valueAt(i).accept(parent, position)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without a known adapter position get neither a gap nor a line.
        if (position != RecyclerView.NO_POSITION && accepted(parent, position)) {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && accepted(parent, position)) {
                // The line spans the width inside the horizontal padding and fills the offset just
                // below the child's bottom edge.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + dividerHeight, paint);
            }
        }
    }
}

/*
 * Draws a small light-gray dot in the gap on each side of an open makeup group in a horizontal
 * list, and reserves that gap. For each child, the list first asks getItemOffsets for spacing and
 * later calls onDraw. Both classify the adapter position with the same two tests. The last child
 * item of a run gets extra space on its right, an expanded group item gets extra space on its
 * left, and the dot sits centred in that space. Nothing is reserved or drawn until setAdapter
 * supplies the item source.
 */
package com.elrovio.camera.makeup;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;
import com.renvozo.puckerrecyclerview.BaseItem;
import com.renvozo.puckerrecyclerview.ChildItem;
import com.renvozo.puckerrecyclerview.GroupItem;

public class MakeupDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * While null, no position counts as a tail or an expanded group, so no gaps or dots appear.
     */
    private MakeupGroupAdapter adapter;
    /**
     * The same canvas y is used for every dot; it does not follow the child's top or padding.
     */
    private int circleY = DeviceUtils.dpToPxInt(25f);//y轴坐标
    /**
     * Width of the reserved gap. Dots sit at half of it, so with 40dp the dot centre is 20dp
     * outside the item edge.
     */
    private int offset = DeviceUtils.dpToPxInt(40f);//x轴偏移量
    private int radius = DeviceUtils.dpToPxInt(2.5f);//圆的半径
    private Paint paint;


    public MakeupDividerDecoration() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.LTGRAY);
    }

    /**
     * A tail is a child item whose following item is not a child. For items G, C, C, G, position 2
     * is a tail and position 1 is not.
     */
    private boolean isGroupTail(int pos) {
        if (adapter == null || pos < 0) {
            return false;
        }
        BaseItem item = adapter.getItem(pos);
        BaseItem nextItem = adapter.getItem(pos + 1);

        return item instanceof ChildItem && !(nextItem instanceof ChildItem);
    }

    public void setAdapter(MakeupGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, final RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view that is being removed or not yet bound reports RecyclerView.NO_POSITION (-1),
        // which both checks reject.
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (isGroupTail(childAdapterPosition)) {
            outRect.right = offset;
        }
        // These offsets must match the tests in onDraw so that each dot lands in empty space and
        // not over a neighbouring item.
        if (isExpandedGroupItem(childAdapterPosition)) {
            outRect.left = offset;
        }
    }

    @Override
    public void onDraw(Canvas c, final RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (isGroupTail(position)) {
                //展示到item右边
                int cx = view.getRight() + offset / 2;
                // cx = right edge + offset/2 puts the dot midway into the gap reserved on the
                // right.
                c.drawCircle(cx, circleY, radius, paint);
            } else if (isExpandedGroupItem(position)) {
                //展示到item左边
                int cx = view.getLeft() - offset / 2;
                // Mirror of the tail case: the dot sits midway into the gap reserved on the left.
                c.drawCircle(cx, circleY, radius, paint);
            }
        }
    }

    private boolean isExpandedGroupItem(int pos){
        // Position 0 is excluded, so an expanded group at the start of the list gets neither a
        // left gap nor a dot.
        if (adapter == null || pos < 1) {
            return false;
        }
        //判断是否为展开的组item，（是group && expand = true）
        BaseItem item = adapter.getItem(pos);
        return item instanceof GroupItem && ((GroupItem) item).isExpanded();
    }
}

/*
 * Lets children give their height in design units and scales those heights to the layout's
 * measured width before RelativeLayout measures them. The scaling works only on this class's own
 * LayoutParams, so the generate and check overrides make sure that children added from XML or in
 * code get that type and can carry i and l. The scaled pixel height is written back into each
 * child's params.
 */
package com.renvozo.ratiorelativelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose children may give their height in units of a 375-wide design
 * (LayoutParams i or l); such a child gets that height scaled to the layout's width.
 */
public class RatioRelativeLayout extends RelativeLayout {

    /**
     * Width of the design that i and l refer to: a child with design height 100 in a
     * 750-pixel-wide layout gets 100 * 750 / 375 = 200 pixels.
     */
    private static final float DESIGN_WIDTH = 375f;

    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int index = 0; index < getChildCount(); index++) {
            ViewGroup.LayoutParams params = getChildAt(index).getLayoutParams();
            // A zero width would turn every scaled height into 0, so the width test skips the
            // scaling when the measure spec gives no size.
            if (params instanceof LayoutParams && width > 0) {
                float designHeight = ((LayoutParams) params).designHeight();
                if (designHeight > 0) {
                    // The result overwrites the child's height in its params, and every later pass
                    // computes it again from the design value rather than from the pixel height
                    // stored here.
                    params.height = Math.round(designHeight * width / DESIGN_WIDTH);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    @Override
    protected RelativeLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // Params of any other type are replaced through the copying generateLayoutParams, so the
        // replacement starts with i and l at 0 and its height is not scaled.
        return params instanceof LayoutParams;
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {

        /** Heights in design units; 0 leaves the height as given. */
        public float i;
        public float l;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        float designHeight() {
            // l wins whenever it is positive: with l = 50 and i = 80 the design height is 50, and
            // i counts only when l is 0 or negative.
            return l > 0 ? l : i;
        }
    }
}

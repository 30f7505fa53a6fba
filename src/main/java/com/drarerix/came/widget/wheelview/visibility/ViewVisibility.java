/*
 * Wraps one View to show it, hide it, query its state and set its margins. Any state other than
 * VISIBLE, including INVISIBLE, counts as hidden, and hiding uses GONE, so the view also gives up
 * its layout space. Every operation does nothing, and both queries return false, when the view is
 * null. Margins change only under RelativeLayout parameters.
 */
package com.drarerix.came.widget.wheelview.visibility;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ViewVisibility implements Visibility {

    @interface Edge {
    }

    /**
     * Edge codes understood by setMargin; any other value changes no margin.
     */
    private static final int EDGE_TOP = 0x00;
    private static final int EDGE_LEFT = 0x01;
    private static final int EDGE_RIGHT = 0x02;
    private static final int EDGE_BOTTOM = 0x03;

    protected View view;

    public ViewVisibility(@NonNull View view) {
        this.view = view;
    }

    @Override
    public boolean isShown() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isHidden() {
        return view != null && view.getVisibility() != View.VISIBLE;
    }

    @Override
    public void hide() {
        // Only a VISIBLE view is changed, so an INVISIBLE one stays INVISIBLE rather than becoming
        // GONE.
        if (view != null && view.getVisibility() == View.VISIBLE)
            view.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        if (view != null && view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);
    }

    public void setTopMargin(int topMargin) {
        setMargin(EDGE_TOP, topMargin);
    }

    public void setMargin(@Edge int edge, int topMargin) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Other layout parameter types are left untouched, so margins apply only to children
            // of a RelativeLayout.
            if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
                switch (edge) {
                    case EDGE_TOP:
                        ((RelativeLayout.LayoutParams) layoutParams).topMargin = topMargin;
                        break;
                    case EDGE_LEFT:
                        ((RelativeLayout.LayoutParams) layoutParams).leftMargin = topMargin;
                        break;
                    case EDGE_RIGHT:
                        ((RelativeLayout.LayoutParams) layoutParams).rightMargin = topMargin;
                        break;
                    case EDGE_BOTTOM:
                        ((RelativeLayout.LayoutParams) layoutParams).bottomMargin = topMargin;
                        break;
                }
                // Setting the parameters back requests a new layout, and this runs even when the
                // edge matched no case.
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public void setLeftMargin(int leftMargin) {
        setMargin(EDGE_LEFT, leftMargin);
    }

    public void setRightMargin(int rightMargin) {
        setMargin(EDGE_RIGHT, rightMargin);
    }

    public void setBottomMargin(int bottomMargin) {
        setMargin(EDGE_BOTTOM, bottomMargin);
    }
}

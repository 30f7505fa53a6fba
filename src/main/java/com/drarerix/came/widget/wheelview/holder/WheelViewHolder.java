package com.drarerix.came.widget.wheelview.holder;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Holds a wheel view that floats above the panel below it: the offset lifts it by that many
 * pixels, show and hide toggle it.
 */
public class WheelViewHolder {

    protected final View view;
    private int offset;

    public WheelViewHolder(@NonNull View view) {
        this.view = view;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        view.setTranslationY(-offset);
    }

    public int getOffset() {
        return offset;
    }

    public void resetOffset() {
        setOffset(0);
    }

    /** Back to the resting place. */
    public void reset() {
        resetOffset();
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }
}

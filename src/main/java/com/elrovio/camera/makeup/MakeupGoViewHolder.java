/*
 * Builds the strip's closing entry as a centred white text view made in code, and gives it an item
 * class with a view type of its own and no children.
 */
package com.elrovio.camera.makeup;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.puckerrecyclerview.BaseItem;
import com.renvozo.puckerrecyclerview.BaseViewHolder;
import com.renvozo.puckerrecyclerview.ExpandableAdapter;

import java.util.List;

/**
 * The last entry of the makeup strip, which leads to the makeup app.
 */
public class MakeupGoViewHolder extends BaseViewHolder<MakeupGoViewHolder.MakeupGoItemType> {

    public MakeupGoViewHolder(ExpandableAdapter adapter, ViewGroup parent, View itemView) {
        // The holder's view is always the TextView from createView, whatever itemView is passed.
        super(adapter, parent, createView(adapter, parent));
    }

    private static View createView(ExpandableAdapter adapter, ViewGroup parent) {
        TextView view = new TextView(adapter.getContext());
        view.setText(R.string.make_up);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        // Fills the parent's height and is as wide as its text.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** The item of the entry; it has a view type of its own. */
    public static class MakeupGoItemType extends BaseItem<MakeupGoViewHolder> {
        /**
         * The view type 4, a single set bit, that getItemType reports for this entry.
         */
        static final int TYPE_GO = 0b00000100;

        @Override
        public int getItemType() {
            return TYPE_GO;
        }

        @Override
        public List<Object> getChildren(BaseItem item) {
            // Null, as this entry has no children.
            return null;
        }
    }
}

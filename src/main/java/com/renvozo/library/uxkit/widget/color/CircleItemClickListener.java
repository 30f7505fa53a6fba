/*
 * On a tap, looks up the adapter position of the tapped swatch, stores it as the picker's
 * selection, rebinds every row and then tells the listener, if one is set.
 */
package com.renvozo.library.uxkit.widget.color;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

class CircleItemClickListener implements View.OnClickListener {
        final CircleColorPicker picker;

        CircleItemClickListener(CircleColorPicker picker) {
            this.picker = picker;
        }

        @Override
        public void onClick(View v) {
            // A view that is being removed or not yet laid out yields NO_POSITION, and such taps
            // are ignored.
            int position = picker.recyclerView.getChildAdapterPosition(v);
            if (position != RecyclerView.NO_POSITION) {
                AbsColorBean item = (AbsColorBean) picker.items.get(position);
                // The field is written directly, bypassing setSelectedPosition, so no scroll
                // happens here.
                picker.selectedPosition = position;
                ((ViewGroup) v.getParent()).requestLayout();
                ((ViewGroup) v.getParent()).invalidate();
                picker.adapter.notifyDataSetChanged();
                if (picker.listener != null) {
                    picker.listener.onColorSelected(item, position);
                }
            }
        }
    }

/*
 * On a tap, finds the adapter position of the tapped swatch, stores it as the picker's selection,
 * rebinds every row and tells the listener, if one is set. It then passes the position to
 * RecyclerScrollUtils.smartScrollTo along with the picker's layout manager and list. Taps on views
 * with no adapter position are ignored.
 */
package com.renvozo.library.uxkit.widget.color;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.came.widget.RecyclerScrollUtils;

class RectItemClickListener implements View.OnClickListener {
        final RectColorPicker picker;

        RectItemClickListener(RectColorPicker picker) {
            this.picker = picker;
        }

        @Override
        public void onClick(View v) {
            int position = picker.recyclerView.getChildAdapterPosition(v);
            if (position != RecyclerView.NO_POSITION) {
                AbsColorBean item = (AbsColorBean) picker.items.get(position);
                // Written straight to the field, bypassing setSelectedPosition and its
                // scrollToPosition, since scrolling is left to the final call.
                picker.selectedPosition = position;
                ((ViewGroup) v.getParent()).requestLayout();
                ((ViewGroup) v.getParent()).invalidate();
                picker.adapter.notifyDataSetChanged();
                if (picker.listener != null) {
                    picker.listener.onColorSelected(item, position);
                }
                RecyclerScrollUtils.smartScrollTo(picker.layoutManager, picker.recyclerView, position);
            }
        }
    }

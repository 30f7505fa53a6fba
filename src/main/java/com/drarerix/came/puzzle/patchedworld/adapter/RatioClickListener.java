/*
 * Handles a tap on a ratio row by reading the position tagged at bind time. When that position
 * differs from the adapter's selectedIndex, it stores the new index, passes the matching
 * PuzzleEffect to the adapter's listener, and rebinds the list.
 */
package com.drarerix.came.puzzle.patchedworld.adapter;

import android.view.View;

import com.drarerix.came.puzzle.patchedworld.model.PuzzleEffect;

class RatioClickListener implements View.OnClickListener {
    final RatioAdapter.RatioViewHolder holder;
    final RatioAdapter adapter;

    RatioClickListener(RatioAdapter.RatioViewHolder holder, RatioAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        int position = (Integer) view.getTag();
        // Repeated taps on the current selection are ignored, so the listener fires only on a
        // change.
        if (position != adapter.selectedIndex) {
            adapter.selectedIndex = position;

            if (adapter.ratios != null && !adapter.ratios.isEmpty()) {
                PuzzleEffect ratio = adapter.ratios.get(position);
                if (adapter.listener != null) {
                    adapter.listener.onRatioSelected(ratio);
                }
                // A full rebind moves the dot and the selected state from the old row to the new
                // one.
                adapter.notifyDataSetChanged();
            }
        }

    }
}

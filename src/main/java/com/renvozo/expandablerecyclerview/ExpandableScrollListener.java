/*
 * Relays scroll-state changes to the owner's scrollListener; on each scroll step it completes a
 * pending scroll-to-end, re-centers while centering is pending, and reports the deltas to
 * unScrollListener.
 */
package com.renvozo.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ExpandableScrollListener extends RecyclerView.OnScrollListener {

	final ExpandableRecyclerView owner;

	ExpandableScrollListener(ExpandableRecyclerView owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);

		if (owner.scrollListener != null) {
			owner.scrollListener.onScrolled(newState);
		}

	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		if (owner.pendingScrollToEnd) {
			// The target's adapter position minus the first visible position gives its child
			// index, e.g. 12 - 9 = 3; while the target is off screen the flag stays set and the
			// check repeats on the next step.
			int childIndex = owner.scrollTargetPosition - owner.layoutManager.findFirstVisibleItemPosition();
			if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
				View target = recyclerView.getChildAt(childIndex);

				// Scrolling by the target's left offset brings its left edge to the list's left
				// edge, and clearing the flag makes this happen once.
				recyclerView.smoothScrollBy(target.getLeft(), 0);
				owner.pendingScrollToEnd = false;

			}
		}

		if (owner.pendingCenter) {
			owner.centerSelectedItem();
		}

		if (owner.unScrollListener != null) {
			owner.unScrollListener.onUnScrolled(1, dx, dy, owner.autoScrollEnabled);
		}
	}

}

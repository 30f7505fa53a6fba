/*
 * Captures an item's position and flat position when created, and once the item animator finishes,
 * asks the owner to scroll so that item is centered.
 */
package com.renvozo.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;

class PendingScrollAction implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {

	final ExpandableRecyclerView owner;
	final int position;
	final int flatPosition;

	PendingScrollAction(ExpandableRecyclerView owner, int position, int flatPosition) {
		this.owner = owner;
		this.position = position;
		this.flatPosition = flatPosition;
	}

	@Override
	public void onAnimationsFinished() {
		owner.scrollToPositionCentered(position, flatPosition);
	}

}

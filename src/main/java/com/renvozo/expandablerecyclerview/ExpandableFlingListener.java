/*
 * On every fling, sets the owner's autoScrollEnabled to whether horizontal speed exceeds 1000 in
 * either direction (e.g. -1500 gives true, 800 false); returning false leaves the fling to
 * RecyclerView's default handling.
 */
package com.renvozo.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;

class ExpandableFlingListener extends RecyclerView.OnFlingListener {

	final ExpandableRecyclerView owner;

	ExpandableFlingListener(ExpandableRecyclerView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onFling(int velocityX, int velocityY) {
		owner.autoScrollEnabled = Math.abs(velocityX) > 1000;
		return false;
	}

}

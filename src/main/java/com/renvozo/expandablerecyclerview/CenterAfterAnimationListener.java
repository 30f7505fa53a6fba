/*
 * Once the item animator reports that all running animations have finished, asks the owning
 * ExpandableRecyclerView to center its selected item.
 */
package com.renvozo.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;

class CenterAfterAnimationListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {

	final ExpandableRecyclerView owner;

	CenterAfterAnimationListener(ExpandableRecyclerView owner) {
		this.owner = owner;
	}

    @Override
    public void onAnimationsFinished() {
		owner.centerSelectedItem();
	}
}

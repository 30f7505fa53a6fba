/*
 * Click listener that hides the activity's mask view with GONE, so it also stops taking layout
 * space until shown again.
 */
package com.drarerix.came.puzzle.patchedworld.frame;

import android.view.View;

class HideViewOnClickListener implements View.OnClickListener
{
    final PuzzleActivity activity;

    HideViewOnClickListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.binding.maskView.setVisibility(View.GONE);
    }
}

/*
 * Click handler for a recommendation item that forwards every click to the owner's
 * applyRecommendFilter, whichever view was clicked.
 */
package app.filter.recommend.holder;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final FilterRecommendViewHolder owner;

    FilterClickListener(FilterRecommendViewHolder filterRecommendViewHolder) {
        this.owner = filterRecommendViewHolder;
    }

    @Override
    public void onClick(View view) {
        owner.applyRecommendFilter();
    }
}

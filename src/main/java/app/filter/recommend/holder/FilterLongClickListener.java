/*
 * Long-press handler that asks the owner's listener to download the item's recommended filter, but
 * only when a listener, an item and a filter exist and the owner is active.
 */
package app.filter.recommend.holder;

import android.view.View;

class FilterLongClickListener implements View.OnLongClickListener {
    final FilterRecommendViewHolder owner;

    FilterLongClickListener(FilterRecommendViewHolder filterRecommendViewHolder) {
        this.owner = filterRecommendViewHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!(owner.recommendListener == null || owner.item == null || !owner.isActive())) {
            if (owner.item.getRecommendFilter() != null) {
                owner.recommendListener.onRecommendDownloadRequested(owner.item.getRecommendFilter());
            }
        }
        // Returns true even when nothing was requested, so the long press is always consumed.
        return true;
    }
}

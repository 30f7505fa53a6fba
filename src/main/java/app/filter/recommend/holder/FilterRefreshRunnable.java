/*
 * Deferred task that runs the owner's applyRecommendFilter again; it is posted after a successful
 * download when a tap had postponed applying.
 */
package app.filter.recommend.holder;

class FilterRefreshRunnable implements Runnable {
    final FilterRecommendViewHolder owner;

    FilterRefreshRunnable(FilterRecommendViewHolder filterRecommendViewHolder) {
        this.owner = filterRecommendViewHolder;
    }

    @Override
    public void run() {
        owner.applyRecommendFilter();
    }
}

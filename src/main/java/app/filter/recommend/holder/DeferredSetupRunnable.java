/*
 * Barrier action that runs once the filter group has been loaded off the main thread and hands the
 * binding of the view's listeners to the UI thread through ViewSetupRunnable.
 */
package app.filter.recommend.holder;

import android.view.View;

import com.drarerix.came.util.ThreadUtils;

class DeferredSetupRunnable implements Runnable {
    final FilterRecommendViewHolder owner;
    final View view;

    DeferredSetupRunnable(FilterRecommendViewHolder owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        ThreadUtils.runOnUiThread(new ViewSetupRunnable(this));
    }
}

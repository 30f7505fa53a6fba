/*
 * Background task that updates a filter's favorite state through FilterStatsReporter.
 */
package com.elrovio.camera.filterlist.adapter;

import android.content.Context;

import com.renvozo.template.bean.Filter;
import com.drarerix.came.util.task.NamedTask;

import com.elrovio.camera.filter.FilterStatsReporter;
public class RecommendStatTask extends NamedTask {

    final boolean recommended;
    final Filter filter;
    final Context context;
    final FilterStatsReporter statsReporter;

    public RecommendStatTask(FilterStatsReporter statsReporter, String name, Context context, Filter filter, boolean recommended) {
        super(name);
        this.statsReporter = statsReporter;
        this.context = context;
        this.filter = filter;
        this.recommended = recommended;
    }

    @Override
    public void execute() {
        // The flag is inverted: recommended true records the filter as not favorite, and false
        // records it as favorite.
        statsReporter.updateFavoriteState(context, filter, !recommended);
    }
}

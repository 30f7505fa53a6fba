/*
 * Background task started by the FilterInfoPanel constructor. It reads all FilterExplain rows from
 * the AR database and builds a SampleExplainResolver from them, or falls back to
 * FilterCategoryMapper when there are none. It then sets ready so showFilter starts working.
 */
package com.elrovio.camera.mvp.ar;

import com.elrovio.camera.mvp.explain.FilterCategoryMapper;
import com.elrovio.camera.mvp.explain.SampleExplainResolver;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.FilterExplain;
import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class InitFilterTask extends NamedTask {
    final FilterInfoPanel owner;

    InitFilterTask(FilterInfoPanel outer, String name) {
        super(name);
        owner = outer;
    }

    @Override
    public void execute() {
        try {
            List<FilterExplain> filterExplains = ArDatabaseFactory.queryAll(owner.context, FilterExplain.class);
            if (null != filterExplains && !filterExplains.isEmpty()) {
                Debug.log("zpb", "initFilter1");
                // The provider is assigned before the volatile ready write, so a thread that sees
                // ready also sees the new provider.
                owner.nameProvider = new SampleExplainResolver(owner.context, filterExplains);
            } else {
                Debug.log("zpb", "initFilter2");
                owner.nameProvider = new FilterCategoryMapper();
            }
            owner.ready = true;
        } catch (Exception e) {
            // On an exception ready stays false, so showFilter keeps returning early for this
            // panel.
            Debug.logException(e);
        }
    }
}

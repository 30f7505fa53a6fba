/*
 * Reads the AR material groups from the database on the task's own thread, then passes the list to
 * ThreadUtils.execute. There a lambda walks at most the first three groups and, for a group
 * flagged as IP or numbered 6, reads its ad slot id.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.ArMaterialGroup;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class ArMaterialPrefetchTask extends NamedTask {
    final HomeViewModel viewModel;

    ArMaterialPrefetchTask(HomeViewModel homeViewModel, String name) {
        super(name);
        viewModel = homeViewModel;
    }

    @Override
    public void run() {
        android.app.Application application = BaseApplication.getApplication();
        // The query runs before the handoff, and the lambda captures the resulting list.
        List<ArMaterialGroup> groups = ArDatabaseFactory.getInstance(application).queryGroups();
        ThreadUtils.execute(() -> {
            // A null or empty result makes the lambda do nothing.
            if (groups != null && !groups.isEmpty()) {
                for (int i = 0; i < groups.size(); i++) {
                    // Stops once i reaches 3, so only indices 0 to 2 are examined; with five
                    // groups, three are checked.
                    if (i > 2){
                        break;
                    }
                    ArMaterialGroup arMaterialGroup = groups.get(i);
                    if (arMaterialGroup.getIsIp() == 1 || arMaterialGroup.getNumber() == 6) {
                        String pic_tab = arMaterialGroup.getAdSlotId();
                    }
                }
            }
            return;
        });
    }
}

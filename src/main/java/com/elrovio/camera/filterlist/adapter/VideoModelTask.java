/*
 * Applies the video flag to the list in the background. In video mode the 5025 section is disabled
 * and the -3 section stops showing all entries, and both sections are detached. If the current
 * filter belongs to group 5025 in video mode, the first entry is then selected; otherwise the list
 * is only redrawn. Both of these steps are posted back through ThreadUtils.
 */
package com.elrovio.camera.filterlist.adapter;

import com.elrovio.camera.filterlist.section.GroupFilterSection;
import com.elrovio.camera.filterlist.section.DatabaseFilterSection;
import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class VideoModelTask extends NamedTask {

    final boolean videoModel;
    final FilterAdapter adapter;

    VideoModelTask(FilterAdapter adapter, String name, boolean videoModel) {
        super(name);
        this.adapter = adapter;
        this.videoModel = videoModel;
    }

    @Override
    public void execute() {

        // Without the 5025 section nothing changes, including the -3 section.
        GroupFilterSection group5025 = (GroupFilterSection) adapter.getItemWrapper(5025);
        if (group5025 == null) {
            return;
        }
        group5025.setEnabled(!videoModel);
        adapter.detachItem(group5025);

        DatabaseFilterSection groupCollect = (DatabaseFilterSection) adapter.getItemWrapper(-3);
        groupCollect.setShowAll(!videoModel);
        adapter.detachItem(groupCollect);

        // With no selection, no redraw is posted from here.
        FilterItemData<FilterGroup, Filter> currentData = adapter.selectedItem;
        if (currentData == null) {
            return;
        }

        Filter currentFilter = currentData.getFilter();
        if (videoModel && FilterUtils.isGroup5025Filter(currentFilter)) {
            ThreadUtils.post(new SelectFirstRunnable(this));
        } else {
            ThreadUtils.post(new RefreshVideoAdapterRunnable(this));

        }

    }
}

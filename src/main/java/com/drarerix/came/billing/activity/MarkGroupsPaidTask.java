/*
 * Sets every group in the view model's current filter-group list to paid state 2, saves each one
 * through the effectManager shared with LoadFilterGroupsTask, and posts the same list back so its
 * observers refresh.
 */
package com.drarerix.came.billing.activity;

import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class MarkGroupsPaidTask extends NamedTask {
    final IapFilterGoupsViewModel viewModel;

    MarkGroupsPaidTask(IapFilterGoupsViewModel iapFilterGoupsViewModel, String str) {
        super(str);
        this.viewModel = iapFilterGoupsViewModel;
    }

    @Override
    public void execute() {
        List<FilterGroup> list = (List) this.viewModel.getFilterGroups().getValue();
        if (list != null) {
            for (FilterGroup filterGroup : list) {
                filterGroup.setIsPaid(2);
                this.viewModel.effectManager.updateGroup(filterGroup);
            }
        }
        // Posts even when the list is null, in which case observers receive null.
        this.viewModel.getFilterGroups().postValue(list);
    }
}

package com.drarerix.came.billing.activity;

import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.pref.ActivityTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the two listed filter groups, puts a synthetic reshape group numbered 10000 at the front,
 * and publishes the groups and the product ids to buy.
 */
class LoadFilterGroupsTask extends NamedTask {
    final IapFilterGoupsViewModel viewModel;

    LoadFilterGroupsTask(IapFilterGoupsViewModel iapFilterGoupsViewModel, String str) {
        super(str);
        this.viewModel = iapFilterGoupsViewModel;
    }

    @Override
    public void execute() {
        IapFilterGoupsViewModel iapFilterGoupsViewModel = this.viewModel;
        iapFilterGoupsViewModel.effectManager = EffectManager.getInstance(iapFilterGoupsViewModel.getApplication());
        Set<Integer> hashSet = new HashSet<>();
        hashSet.add(6002);
        hashSet.add(6009);
        List<FilterGroup> groups = this.viewModel.effectManager.queryGroups(hashSet);
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setNumber(10000);
        filterGroup.setTitle(this.viewModel.getApplication()
                .getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.beauty_main_remold));
        filterGroup.setDescription(this.viewModel.getApplication()
                .getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.remold_description));
        // The synthetic group goes first so it sits at the top of the list.
        groups.add(0, filterGroup);
        this.viewModel.getFilterGroups().postValue(groups);
        List arrayList = new ArrayList();
        arrayList.addAll(this.viewModel.effectManager.collectProductIds(groups));
        // The sales bundle id is always added after the groups' own ids.
        arrayList.add("com.drarerix.cameraselfie.sweetface.beauty.plus.salesbundle1001");
        // The paid state is recorded only once. Later runs keep the first stored value.
        if (!ActivityTracker.hasFilterPaidState(this.viewModel.getApplication())) {
            // true only when no group carries the paid flag 1
            boolean noPaidGroup = true;
            for (FilterGroup group : groups) {
                if (group.getIsPaid() == 1) {
                    noPaidGroup = false;
                    break;
                }
            }
            ActivityTracker.setFilterPaidState(this.viewModel.getApplication(), noPaidGroup);
        }
        this.viewModel.getProductIds().postValue(arrayList);
    }
}

/*
 * Observer that, on a delivery of grouped makeup data, filters the data, builds a new group
 * adapter on the view model, refreshes the groups and posts the adapter, then detaches itself.
 */
package com.elrovio.camera.makeup;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.List;

class MakeupDataObserver implements Observer<SparseArray<List<MakeupEntity>>> {
    final MakeupFragmentViewModel viewModel;

    MakeupDataObserver(MakeupFragmentViewModel makeupFragmentViewModel) {
        this.viewModel = makeupFragmentViewModel;
    }

    @Override
    public void onChanged(@Nullable SparseArray<List<MakeupEntity>> sparseArray) {
        // Only the entries that MakeupUtils.filterByType keeps for argument 1 reach the adapter.
        SparseArray<List<MakeupEntity>> filterByType = MakeupUtils.filterByType(sparseArray, 1);
        MakeupFragmentViewModel makeupFragmentViewModel = this.viewModel;
        // Set on the view model first, because the post below reads the adapter back from this
        // field. postValue hands it to observers on the main thread.
        makeupFragmentViewModel.groupAdapter = new MakeupGroupAdapter(filterByType);
        this.viewModel.refreshGroups();
        this.viewModel.getGroupData().postValue(this.viewModel.groupAdapter);
        // Only the first delivered data set is needed
        MakeupManager.getInstance().getGroupsLiveData().removeObserver(this);
    }
}

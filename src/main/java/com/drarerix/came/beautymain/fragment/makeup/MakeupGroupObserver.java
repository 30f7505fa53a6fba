/*
 * Passes the makeup catalog to the view model exactly once. The first non-null value is filtered
 * into makeupGroups, and tabs are built from the unfiltered groups. A null value is ignored and
 * observation continues.
 */
package com.drarerix.came.beautymain.fragment.makeup;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.makeup.MakeupManager;
import com.elrovio.camera.makeup.MakeupUtils;

import java.util.List;

class MakeupGroupObserver implements Observer<SparseArray<List<MakeupEntity>>> {

    final BeautyMakeupViewModel viewModel;

    MakeupGroupObserver(BeautyMakeupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable SparseArray<List<MakeupEntity>> groups) {
        if (groups == null) {
            return;
        } else {
            // makeupGroups must be set before onMakeupsLoaded, because its call to loadMakeups
            // reads it.
            viewModel.makeupGroups = MakeupUtils.filterByType(groups, 2);
            viewModel.onMakeupsLoaded(groups);
            MakeupManager.getInstance().getGroupsLiveData().removeObserver(this);
        }
    }
}

/*
 * Builds the filter sections and the recommended group from the effect manager, bundles them with
 * the view model's current selection, and posts the bundle to the category LiveData for observers.
 * The view model's filterId, groupNumber, alpha, lastFilter and hasNewFilter are read only when
 * execute runs, so they must be set before the task starts.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import com.elrovio.camera.filterlist.factory.FilterSectionBuilder;
import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.filterlist.model.FilterSection;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FilterRecommendGroup;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.FilterCategoryData;

import java.util.List;

/**
 * 滤镜数据加载;
 */
 class FilterDataLoadTask extends NamedTask {
    FilterDataLoadTask(BeautyFilterViewModel beautyFilterViewModel, String name, boolean showAll) {
        super(name);
        this.model = beautyFilterViewModel;
        this.showAll = showAll;
    }
    final BeautyFilterViewModel model;
    final boolean showAll;

    @Override
    public void execute() {
        // The second argument is always true, while the third follows the showAll flag given to
        // the constructor.
        List<FilterSection<FilterItemData<FilterGroup, Filter>>> groups = FilterSectionBuilder.buildSections(EffectManager.getInstance(model.getApplication()).getFilterGroups(), true, showAll);
        FilterCategoryData filterCategoryData = new FilterCategoryData();
        FilterRecommendGroup recommendGroup = EffectManager.getInstance(model.getApplication()).getRecommendGroup();
        filterCategoryData.setSelectedFilterId(model.filterId);
        filterCategoryData.setSelectedGroupId(model.groupNumber);
        filterCategoryData.setFilterAlpha(model.alpha);
        filterCategoryData.setGroupList(groups);
        filterCategoryData.setNeedScroll(true);
        filterCategoryData.setLastFilter(model.lastFilter);
        filterCategoryData.setHasNewFilter(model.hasNewFilter);
        filterCategoryData.setRecommendGroup(recommendGroup);
        // The group list was just set from the built sections, so this is false only when the
        // builder returned null; then nothing is posted and observers keep their previous value.
        if (filterCategoryData.getGroupList() != null) {
            model.getCategoryLiveData().postValue(filterCategoryData);
        }
    }
}

/*
 * Maps filter list entries to one of three row kinds and inflates the matching layout and holder
 * for each. getViewType reads the entry's group number, and createViewHolder turns the resulting
 * type into a holder. previewMode is fixed at construction, true by default, and is passed to
 * every holder. Outside preview mode, ordinary filter holders also receive the beauty params set
 * beforehand.
 */
package com.elrovio.camera.filterlist.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.beauty.BeautyParams;
import com.elrovio.camera.filter2.BaseFilterHolder;
import com.elrovio.camera.filter2.FilterItemHolder;
import com.elrovio.camera.filter2.MoreFilterHolder;
import com.elrovio.camera.filter2.OriginalFilterHolder;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class FilterViewHolderFactory implements ViewHolderFactory<FilterItemData<FilterGroup, Filter>> {
    /**
     * getViewType maps group 0 to TYPE_ORIGINAL and group -100 to TYPE_MORE; those are the group
     * numbers that OriginalFilterSection and MoreFilterSection give their entries.
     */
    public static final int TYPE_ORIGINAL = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_MORE = 2;
    private boolean previewMode;
    private BeautyParams beautyParams;
    public FilterViewHolderFactory(){
        this(true);
    }
    public FilterViewHolderFactory(boolean previewMode){
        this.previewMode = previewMode;
    }
    /**
     * Holders receive the reference current at their creation, so this must be called before they
     * are created; later calls do not reach existing holders.
     */
    public void setBeautyParams(BeautyParams beautyParams) {
        this.beautyParams = beautyParams;
    }
    @Override
    public BaseFilterHolder<FilterItemData<FilterGroup, Filter>> createViewHolder(Context context, int viewType, ViewGroup parent) {
        BaseFilterHolder<FilterItemData<FilterGroup, Filter>> baseFilterHolder;
        View inflate;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_ORIGINAL:
                inflate = layoutInflater.inflate(R.layout.ori_filter_item_new, parent, false);
                baseFilterHolder = new OriginalFilterHolder(inflate, previewMode);
                break;
            case TYPE_MORE:
                inflate = layoutInflater.inflate(R.layout.filter_center, parent, false);
                baseFilterHolder = new MoreFilterHolder(inflate, previewMode);
                break;
            // Any type other than 0 or 2 lands here, including TYPE_ITEM, so an unknown type still
            // yields an ordinary filter row.
            default:
                inflate = layoutInflater.inflate(R.layout.filter_item, parent, false);
                baseFilterHolder = new FilterItemHolder(inflate, previewMode);
                // The cast holds because baseFilterHolder was just built as a FilterItemHolder.
                // beautyParams is still null if setBeautyParams was never called.
                if (!previewMode){
                    ((FilterItemHolder)baseFilterHolder).setBeautyParams(beautyParams);
                }
                break;
        }
        return baseFilterHolder;
    }

    @Override
    public int getViewType(FilterItemData<FilterGroup, Filter> filterItemData) {
        // TYPE_ITEM is the fallback for a null entry or a null group. For example, an entry whose
        // group number is 7001 also yields TYPE_ITEM.
        int type = TYPE_ITEM;
        if (filterItemData != null) {
            FilterGroup group = filterItemData.getGroup();
            if (group != null) {
                if (group.getNumber() == 0) {
                    type = TYPE_ORIGINAL;
                } else if (group.getNumber() == -100) {
                    type = TYPE_MORE;
                } else {
                    type = TYPE_ITEM;
                }


            }

        }
        return type;
    }
}

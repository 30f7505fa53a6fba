package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import com.renvozo.template.bean.Filter;

/**
 * Host of a filter list that reports through BeautyEffectCallback: keeps the group and filter
 * picked and hands picks on to its listener.
 */
public class BeautyEffectFragment extends BaseFragment {

    public interface EffectListener {
        void onFilterSelected(Filter filter, boolean fromUser);

        void onEffectCleared();
    }

    EffectListener listener;
    int groupNumber;
    int filterId;
    /** The next pick was made by code, not by the user. */
    boolean ignoreSelect;
    /** A new group was picked and its filter is still to be applied. */
    boolean pendingSwitch;

    public void setListener(EffectListener listener) {
        this.listener = listener;
    }
}

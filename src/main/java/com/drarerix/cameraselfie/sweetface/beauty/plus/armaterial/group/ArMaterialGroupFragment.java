/*
 * Builds the camera's AR material panel: a scrollable tab row, optional search and delete entries,
 * and a pager whose adapter makes one ArMaterialFragment per group. refresh reloads the groups
 * from ArMaterialManager, rebuilds the tabs and moves the pager to selectedGroupNumber. Tapping a
 * tab moves the pager, and a page change updates selectedGroupNumber and selects the matching tab.
 * Setters keep their values in fields and also pass them to the pager adapter once it exists, and
 * onCreateView replays the fields onto the new adapter. A picked material goes through
 * applyMaterial to the panel's listener.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialGridAdapter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialPanel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.ArMaterialConfig;
import app.beauty.pref.BeautyPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * AR material panel of the camera: one tab per material group over a pager of material pages.
 */
public class ArMaterialGroupFragment extends BaseArGroupFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArMaterialGroupPagerAdapter pagerAdapter;
    /**
     * Same order as the tabs and pages; onPageSelected maps a page position to its group through
     * this list.
     */
    private final List<ArMaterialGroup> groups = new ArrayList<>();
    private ArMaterialGridAdapter.ArTipCallback tipListener;
    private boolean scrollEnabled = true;
    /** Off in the camera: a tapped material is marked only once the camera applies it. */
    private boolean autoSelect;
    private int spanCount = 5;
    private boolean searchEntryEnabled = true;

    @Override
    public void setMaterialListener(ArMaterialPanel materialListener) {
        super.setMaterialListener(materialListener);
        if (pagerAdapter != null) {
            pagerAdapter.setMaterialListener(materialListener);
        }
    }

    public void setTipListener(ArMaterialGridAdapter.ArTipCallback tipListener) {
        this.tipListener = tipListener;
        if (pagerAdapter != null) {
            pagerAdapter.setDownloadListener(tipListener);
        }
    }

    /** Lets the pages be swiped, or not. */
    public void setScrollEnabled(boolean scrollEnabled) {
        // Not forwarded anywhere: the pager's touch overrides read the field on every event, so a
        // change applies at once.
        this.scrollEnabled = scrollEnabled;
    }

    /** Whether a tapped material is marked selected at once. */
    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
        if (pagerAdapter != null) {
            pagerAdapter.setAutoSelect(autoSelect);
        }
    }

    /** Materials in a row of each page. */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        if (pagerAdapter != null) {
            pagerAdapter.setSpanCount(spanCount);
        }
    }

    /** Shows or hides the material pages, e.g. while the AR search lies over the panel. */
    public void setPanelShown(boolean shown) {
        if (pagerAdapter == null) {
            return;
        }
        pagerAdapter.setVisible(shown);
        // The selected page's own list is switched as well, through ArMaterialFragment.setVisible.
        ArMaterialFragment fragment = pagerAdapter.getSelectedFragment();
        if (fragment != null) {
            fragment.setVisible(shown);
        }
    }

    /** Off while the AR search panel is open, so the search is not opened twice. */
    public void setSearchEntryEnabled(boolean enabled) {
        searchEntryEnabled = enabled;
    }

    /** Position of the selected material in its group page, or -1. */
    public int getSelectedIndex() {
        ArMaterialFragment fragment = pagerAdapter == null ? null : pagerAdapter.getSelectedFragment();
        // Gives -1 before the view exists or when no page is selected.
        return fragment == null ? -1 : fragment.getSelectedPosition();
    }

    /** Selects the material in its group and hands it to the panel's listener to apply. */
    public void applyMaterial(ArMaterial material, int position) {
        // A null material leaves the panel and the listener untouched.
        if (material == null) {
            return;
        }
        // The panel's selected group is taken from the material, so a material of another group
        // moves the selection there.
        selectedGroupNumber = material.getGroupNumber();
        selectMaterial(material.getNumber());
        if (materialListener != null) {
            materialListener.onMaterialToggled(true, material, position);
        }
    }

    public void scrollToSelected() {
        if (pagerAdapter != null) {
            pagerAdapter.applySelectNum();
        }
    }

    @Override
    public void refresh() {
        // Does nothing before onCreateView has made the pager adapter.
        if (pagerAdapter == null) {
            return;
        }
        groups.clear();
        List<ArMaterialGroup> stored = app.imagecache.ArMaterialManager.getInstance(getContext()).getGroups();
        // A null result leaves the panel with no groups and no tabs.
        if (stored != null) {
            groups.addAll(stored);
        }
        pagerAdapter.setGroups(groups);
        tabLayout.removeAllTabs();
        for (ArMaterialGroup group : groups) {
            // Tabs are added without selecting them, so the tab listener does not move the pager
            // while the row is rebuilt.
            tabLayout.addTab(tabLayout.newTab().setText(group.getTitle()), false);
        }
        pagerAdapter.setSelectedGroupNumber(selectedGroupNumber);
        pagerAdapter.setSelectNum(selectedMaterialNumber);
        int index = pagerAdapter.indexOfGroup(selectedGroupNumber);
        // With no group of that number the pager stays on its current page.
        if (index >= 0) {
            viewPager.setCurrentItem(index, false);
        }
        // The tab under the current page is selected so the tab row matches the pager, also when
        // the index lookup failed.
        TabLayout.Tab currentTab = tabLayout.getTabAt(viewPager.getCurrentItem());
        if (currentTab != null) {
            currentTab.select();
        }
        // Called last so the material number is applied once the pages and groups are set.
        pagerAdapter.applySelectNum();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        tabLayout = new TabLayout(inflater.getContext());
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The AR search test puts the entry to the search into the panel; the camera opens the
        // search through ArMaterialPanel.showEmpty.
        if (BeautyPreferences.isArSearchTestEnabled(inflater.getContext())) {
            TextView search = new TextView(inflater.getContext());
            search.setId(R.id.tv_ar_search);
            search.setText(R.string.ar_search_entry);
            search.setOnClickListener(v -> {
                // Taps do nothing while the search panel is open or while no listener is set.
                if (searchEntryEnabled && materialListener != null) {
                    materialListener.showEmpty();
                }
            });
            root.addView(search);
        }
        // The camera settings' AR delete switch puts the entry to the downloaded materials' delete
        // dialog into the panel.
        if (ArMaterialConfig.isArDelete(inflater.getContext())) {
            TextView delete = new TextView(inflater.getContext());
            delete.setId(R.id.tv_ar_delete);
            delete.setText(R.string.delete);
            delete.setOnClickListener(v -> {
                if (materialListener != null) {
                    materialListener.notifyChanged();
                }
            });
            root.addView(delete);
        }
        viewPager = new ViewPager(inflater.getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // When scrolling is off both touch methods return false, so the pager neither
                // takes swipes from its pages nor scrolls itself.
                return scrollEnabled && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return scrollEnabled && super.onTouchEvent(ev);
            }
        };
        // A pager of fragment pages needs a view id, because the fragment manager adds each page
        // to the container with that id.
        viewPager.setId(View.generateViewId());
        // Zero height with weight 1 gives the pager all the height left under the tabs and
        // entries.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The child fragment manager ties the pages to this fragment's lifecycle.
        pagerAdapter = new ArMaterialGroupPagerAdapter(inflater.getContext(), getChildFragmentManager());
        pagerAdapter.setMaterialListener(materialListener);
        pagerAdapter.setDownloadListener(tipListener);
        // Pages take taps from the start.
        pagerAdapter.setEnabled(true);
        pagerAdapter.setAutoSelect(autoSelect);
        pagerAdapter.setSpanCount(spanCount);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab to pager; the page listener below then finds the tab already selected and
                // stops, so the two listeners do not loop.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Ignores positions past the group list.
                if (position < groups.size()) {
                    selectedGroupNumber = groups.get(position).getNumber();
                    pagerAdapter.setSelectedGroupNumber(selectedGroupNumber);
                    TabLayout.Tab tab = tabLayout.getTabAt(position);
                    // A tab tap has already selected its tab, so only a swipe selects one here,
                    // and the tab listener is not run twice.
                    if (tab != null && !tab.isSelected()) {
                        tab.select();
                    }
                }
            }
        });
        // Runs after the adapter and both listeners are in place, so the first refresh brings
        // tabs, pager and selection into line.
        refresh();
        return root;
    }
}

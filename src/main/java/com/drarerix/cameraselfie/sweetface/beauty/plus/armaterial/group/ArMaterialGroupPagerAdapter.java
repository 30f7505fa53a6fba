/*
 * FragmentPagerAdapter that creates one ArMaterialFragment per ArMaterialGroup and later finds the
 * selected group's fragment through the FragmentManager. Each group's number is the item id. The
 * adapter rebuilds the tag FragmentPagerAdapter gives its fragments, using the container id that
 * instantiateItem records. Listeners, enabled, visible, span count and auto-select are copied into
 * a fragment only when it is created. The select, refresh, pause and update methods act only on
 * the fragment of the group numbered selectedGroupNumber.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialGridAdapter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialPanel;

import java.util.ArrayList;
import java.util.List;

public class ArMaterialGroupPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "ArMaterialViewPagerAdapter";

    private FragmentManager fragmentManager;
    /**
     * setGroups may replace this with any list. The null checks treat null as zero pages.
     */
    private List<ArMaterialGroup> groups = new ArrayList<>();

    private ArMaterialPanel materialListener;
    private ArMaterialGridAdapter.ArTipCallback downloadListener;
    /**
     * A group number, not a pager index, identifying the group whose fragment the lookup methods
     * target.
     */
    private int selectedGroupNumber;
    /**
     * New fragments get this as an argument, and applySelectNum pushes it into the selected
     * fragment.
     */
    private int selectedSelectNum;
    private boolean enabled = false;
    private boolean visible = true;

    /**
     * Set by instantiateItem; until then it is 0, and lookup tags are built with 0.
     */
    private int containerId;
    private int spanCount = 5;
    private boolean autoSelect = true;

    public ArMaterialGroupPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    // Same tag format that FragmentPagerAdapter uses for its fragments
    private static String makeFragmentName(int viewId, long id) {
        // Example: container id 7 and group number 3 give android:switcher:7:3.
        return "android:switcher:" + viewId + ":" + id;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelectedGroupNumber(int groupNumber) {
        this.selectedGroupNumber = groupNumber;
    }

    /**
     * Finds the first group whose number equals selectedGroupNumber and passes the flag to its
     * fragment. The loop stops at that group whether or not the fragment exists, and an unmatched
     * number does nothing.
     */
    public void setFragmentFlag(boolean result) {
        if (groups == null) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getNumber() != selectedGroupNumber) {
                continue;
            }
            long itemId = getItemId(i);
            String name = makeFragmentName(containerId, itemId);
            ArMaterialFragment fragment = (ArMaterialFragment) fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                fragment.setFlag(result);
            }
            break;
        }
    }

    public void refreshSelectedFragment() {
        ArMaterialFragment fragment = getSelectedFragment();
        if (fragment != null) {
            fragment.refresh();
        }
    }

    /**
     * Passes the stored selectedSelectNum to the selected fragment, so setSelectNum must be called
     * first.
     */
    public void applySelectNum() {
        if (groups == null) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getNumber() != selectedGroupNumber) {
                continue;
            }
            long itemId = getItemId(i);

            String name = makeFragmentName(containerId, itemId);
            ArMaterialFragment fragment = (ArMaterialFragment) fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                fragment.setSelectNum(selectedSelectNum);
                fragment.applySelectNum();
            }
            break;
        }

    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment with the page's tag exists yet, so
     * setter changes made later never reach fragments already created.
     */
    @Override
    public Fragment getItem(int position) {
        // Returns null for a null group. A position past the end makes groups.get throw
        // IndexOutOfBoundsException.
        if (groups == null || groups.get(position) == null) {
            return null;
        }

        ArMaterialFragment fragment = new ArMaterialFragment();
        fragment.setMaterialListener(this.materialListener);
        fragment.setDownloadListener(this.downloadListener);
        fragment.setEnabled(enabled);
        fragment.setVisible(visible);
        fragment.setSpanCount(spanCount);
        fragment.setAutoSelect(autoSelect);
        Bundle b = new Bundle();
        // The group number and the select number at creation time go into the fragment's arguments
        // under these keys.
        b.putInt("ar_material_group_num", groups.get(position).getNumber());
        b.putInt("ar_material_group_select_num", selectedSelectNum);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Group numbers must be unique: two equal numbers produce the same tag, and the superclass
     * would reuse one fragment for both pages.
     */
    @Override
    public long getItemId(int position) {
        // The group number is used as the item id, so fragment tags follow the group rather than the position
        return groups.get(position).getNumber();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Records the pager's view id before the superclass builds its tag from the same id, so
        // the lookup tags match the added fragments.
        containerId = container.getId();

        return super.instantiateItem(container, position);
    }


    public void pauseSelectedFragment() {
        ArMaterialFragment fragment = getSelectedFragment();
        if (fragment != null) {
            fragment.pause();
        }
    }

    public int getSelectNum() {
        return selectedSelectNum;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void updateMaterial(ArMaterial arMaterial) {
        ArMaterialFragment fragment = getSelectedFragment();
        if (fragment != null) {
            fragment.updateMaterial(arMaterial);
        }
    }

    public void updateMaterialAt(ArMaterial arMaterial, int selectNum) {
        ArMaterialFragment fragment = getSelectedFragment();
        if (fragment != null) {
            fragment.updateMaterialAt(arMaterial, selectNum);
        }
    }

    public void setMaterialListener(ArMaterialPanel materialListener) {
        this.materialListener = materialListener;
    }

    /**
     * Returns null when the list is null, no group has selectedGroupNumber, or no fragment carries
     * the tag. The cast assumes any fragment found under the tag is an ArMaterialFragment.
     */
    public ArMaterialFragment getSelectedFragment() {
        if (groups == null) {
            return null;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getNumber() != selectedGroupNumber) {
                continue;
            }
            long itemId = getItemId(i);
            String name = makeFragmentName(containerId, itemId);
            return (ArMaterialFragment) fragmentManager.findFragmentByTag(name);
        }
        return null;
    }

    /**
     * With the default POSITION_UNCHANGED from getItemPosition, pages whose group number is
     * unchanged keep their old fragment after this call.
     */
    public void setGroups(List<ArMaterialGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * Maps a group number to its pager index, or -1 when it is absent or the list is null or
     * empty. For example, numbers [4, 7, 9] with 7 give 1.
     */
    public int indexOfGroup(int groupNumber) {
        if (groups == null || groups.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getNumber() == groupNumber) {
                return i;
            }
        }
        return -1;
    }

    public void setDownloadListener(ArMaterialGridAdapter.ArTipCallback downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Only fragments created after this call get the new span count.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    /**
     * Only stores the value; applySelectNum or a newly created fragment picks it up.
     */
    public void setSelectNum(int selectNum) {
        this.selectedSelectNum = selectNum;
    }
}

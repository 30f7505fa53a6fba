/*
 * Shows one group's AR materials in a grid built in onCreateView; the group number and the
 * starting select number come from the fragment arguments. Setters keep their values in fields and
 * also pass them to the adapter once it exists, and onCreateView replays those fields onto the new
 * adapter, so values set before the view is made are not lost. refresh fills the list from
 * ArMaterialManager and then calls applySelectNum, which marks the material with selectNum and
 * scrolls to it. Both do nothing until onCreateView has created the adapter.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.template.bean.ArMaterial;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ArMaterialAdapter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BaseFragment;

import app.imagecache.ArMaterialManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the AR material panel: the materials of one group (its number comes in the
 * arguments) in a grid; the selected material is the one whose number is the select number.
 */
public class ArMaterialFragment extends BaseFragment {
    /** A material takes 3 grid spans (see AdapterSpanSizeLookup). */
    private static final int MATERIAL_SPANS = 3;

    private ArMaterialPanel materialListener;
    /**
     * Only pause uses it, to hide the tip; it is not handed to the adapter here.
     */
    private com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialGridAdapter.ArTipCallback downloadListener;
    private ArMaterialAdapter adapter;
    private RecyclerView recyclerView;
    private final List<ArMaterial> materials = new ArrayList<>();
    private boolean enabled;
    private boolean visible = true;
    private boolean flag;
    private int selectNum;
    /**
     * Read only in onCreateView, so a change after the view exists leaves the current grid as it
     * is.
     */
    private int spanCount = 5;
    private boolean autoSelect = true;

    public void setMaterialListener(ArMaterialPanel materialListener) {
        this.materialListener = materialListener;
        if (adapter != null) {
            adapter.setMaterialPanel(materialListener);
        }
    }

    public void setDownloadListener(com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialGridAdapter.ArTipCallback downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (adapter != null) {
            adapter.setEnabled(enabled);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (recyclerView != null) {
            recyclerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** The panel's result flag for this page (set after a material was applied). */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /** Materials in a row. */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
        if (adapter != null) {
            adapter.setAutoSelect(autoSelect);
        }
    }

    /** Position of the selected material in this page, or -1. */
    public int getSelectedPosition() {
        return adapter == null ? -1 : adapter.getSelectedPosition();
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    /** Marks the material with the select number and scrolls to it. */
    public void applySelectNum() {
        if (adapter == null) {
            return;
        }
        adapter.setSelectedNumber(selectNum);
        // A full rebind, since the previously marked item may be anywhere in the list.
        adapter.notifyDataSetChanged();
        int position = adapter.getSelectedPosition();
        if (position >= 0) {
            // recyclerView is set whenever adapter is, because onCreateView creates both.
            recyclerView.scrollToPosition(position);
        }
    }

    /** Reloads the group's materials. */
    public void refresh() {
        if (adapter == null || getArguments() == null) {
            return;
        }
        // Bundle.getInt gives 0 when the key is missing, so a fragment without the group number
        // loads group 0.
        int groupNumber = getArguments().getInt("ar_material_group_num");
        // The list is cleared and refilled in place, then handed to the adapter again.
        materials.clear();
        materials.addAll(ArMaterialManager.getInstance(getContext()).getGroupMaterialsWithPlaceholder(groupNumber));
        adapter.setItems(materials);
        applySelectNum();
    }

    /** Stops taking taps while the page is in the background. */
    public void pause() {
        if (adapter != null) {
            // Only the adapter is turned off; the enabled field keeps its value, so setEnabled or
            // a new view brings back the stored state.
            adapter.setEnabled(false);
        }
        if (downloadListener != null) {
            downloadListener.hideTip();
        }
    }

    public void updateMaterial(ArMaterial material) {
        if (adapter != null) {
            adapter.updateMaterial(material, 0);
        }
    }

    public void updateMaterialAt(ArMaterial material, int selectNum) {
        // selectNum is stored first so that applySelectNum marks the updated material's number.
        this.selectNum = selectNum;
        updateMaterial(material);
        applySelectNum();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The current selectNum is the default, so a value from setSelectNum stays when the
            // argument is absent.
            selectNum = getArguments().getInt("ar_material_group_select_num", selectNum);
        }
        recyclerView = new RecyclerView(inflater.getContext());
        // Each material takes MATERIAL_SPANS spans, so with spanCount 5 the grid has 15 spans and
        // shows 5 materials a row.
        GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(), spanCount * MATERIAL_SPANS);
        adapter = new com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialGridAdapter(inflater.getContext());
        adapter.setAutoSelect(autoSelect);
        adapter.setLayoutManager(layoutManager);
        adapter.setMaterialPanel(materialListener);
        adapter.setEnabled(enabled);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // Runs last because refresh and applySelectNum need the adapter and recyclerView made
        // above.
        refresh();
        return recyclerView;
    }
}

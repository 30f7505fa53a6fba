package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.content.Context;

import com.renvozo.template.bean.ArMaterial;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ArMaterialAdapter;

/**
 * Material list of one AR group page: the grid of the group's materials, whose rows follow the
 * materials' download state, and the tip bubble that the list shows over a material.
 */
public class ArMaterialGridAdapter extends ArMaterialAdapter {

    public interface ArTipCallback {
        void showTip(float x, float y, int arrowPosition, String url);

        void hideTip();
    }

    public ArMaterialGridAdapter(Context context) {
        super(context);
    }

    /**
     * Marks the material selected and has the panel apply it; the material dialogs call this once
     * the material may be used.
     */
    public void selectMaterial(ArMaterial material, int position) {
        setSelectedNumber(material.getNumber());
        notifyDataSetChanged();
        if (materialPanel != null) {
            materialPanel.onMaterialToggled(true, material, position);
        }
    }

    void onMaterialChanged(ArMaterial material, int event) {
        updateMaterial(material, event);
    }
}

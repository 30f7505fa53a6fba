package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import com.renvozo.template.bean.ArMaterial;

/**
 * Hands AR material changes on to the panels that show them, and declares the tip bubble that an
 * AR material list shows over a material.
 */
public class ArMaterialManager {

    public interface ArTipCallback {
        void showTip(float x, float y, int arrowPosition, String url);

        void hideTip();
    }

    private final ArMaterialPanel panel;

    public ArMaterialManager(ArMaterialPanel panel) {
        this.panel = panel;
    }

    void onMaterialChanged(ArMaterial material, int event) {
        panel.notifyChanged();
    }
}

/*
 * Single-method callback that receives the chosen ArMaterial.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import com.renvozo.template.bean.ArMaterial;

public interface ArMaterialSelectListener {
    void onMaterialSelected(ArMaterial arMaterial);
}

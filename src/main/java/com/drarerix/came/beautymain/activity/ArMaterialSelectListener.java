/*
 * Material-selector callback that forwards each clicked AR material to the activity's openArEffect
 * with a second argument of 0; the groupId from the click is ignored.
 */
package com.drarerix.came.beautymain.activity;

import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.ArMaterialSelector;

class ArMaterialSelectListener extends ArMaterialSelector.MaterialCallback {
    final MainActivityBeauty activity;
    ArMaterialSelectListener(MainActivityBeauty activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMaterialClick(ArMaterial material, int groupId) {
        activity.openArEffect(material, 0);
    }
}

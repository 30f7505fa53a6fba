/*
 * Download-finish callback tied to one activity and one AR material: when the download helper
 * reports completion, it shows that material's effect with a second argument of 0.
 */
package com.drarerix.came.beautymain.activity;

import com.elrovio.camera.mvp.ar.ProtocolDownloadHelper;
import com.renvozo.template.bean.ArMaterial;

class ArMaterialFinishListener implements ProtocolDownloadHelper.FinishCallback {
    final MainActivityBeauty activity;
    final ArMaterial material;

    ArMaterialFinishListener(MainActivityBeauty activity, ArMaterial material) {
        this.activity = activity;
        this.material = material;
    }

    @Override
    public void onFinish() {
        activity.showArEffect(material, 0);
    }
}

/*
 * Background step of deleting AR materials. It deletes the listed materials through the owner
 * dialog's material manager. When the config is not restricted, it also clears saved montage
 * settings for them. It then switches to the UI thread to close the waiting dialog and refresh the
 * owner's list and empty state.
 */
package com.elrovio.camera;

import android.app.Dialog;
import android.text.TextUtils;

import com.elrovio.camera.montage.MontageConfig;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.pref.ArMaterialConfig;

import java.util.List;

class DeleteArMaterialTask extends NamedTask {

    final DeleteArConfirmListener owner;
    final Dialog dialog;

    DeleteArMaterialTask(DeleteArConfirmListener owner, String name, Dialog dialog) {
        super(name);
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        owner.owner.materialManager.deleteMaterials(BaseApplication.getApplication(), owner.arList);
        if (ArMaterialConfig.isNotRestricted()) {
            // Each item is cast to ArMaterial, so a list holding another type would throw
            // ClassCastException here.
            for (ArMaterial material : (List<ArMaterial>) owner.arList) {
                // Only materials with a non-empty user tag have their tag, suit adjust params and
                // skin value (set to -1) cleared; the rest are left as they are.
                if(!TextUtils.isEmpty(MontageConfig.getUserTag(String.valueOf(material.getId())))) {
                    MontageConfig.setUserTag(String.valueOf(material.getId()), null);
                    MontageConfig.setSuitAdjustParams(material.getId(), null);
                    MontageConfig.setMaterialSkin(String.valueOf(material.getId()), -1);
                }
            }
        }
        final List arList = owner.arList;
        final Dialog dialog = this.dialog;
        // UI work is done in runOnUiThread, because this task runs off the main thread while the
        // dialog, list and RecyclerView are views.
        owner.owner.activity.runOnUiThread(() -> {
            dialog.dismiss();

            // The removed list is also passed to reportMaterials after the view and empty state
            // are refreshed.
            owner.owner.materials.removeAll(arList);
            owner.owner.materialRecyclerView.setMaterials(owner.owner.materials);
            owner.owner.updateEmptyState();
            owner.owner.reportMaterials(arList);
        });
    }
}

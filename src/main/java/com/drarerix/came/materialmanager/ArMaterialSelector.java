package com.drarerix.came.materialmanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.renvozo.template.bean.ArMaterial;

/**
 * Selects an AR material for a screen: an installed material is handed back at once; any other
 * is downloaded first, its download states go to the callback, and it is handed back once it is
 * in place.
 */
public class ArMaterialSelector {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Hears a material selection: the selected material and the download updates before it. */
    public abstract static class MaterialCallback {

        public void onMaterialClick(ArMaterial material, int position) {
        }

        /** A download state of the material, as in DownloadListener. */
        public void onMaterialUpdate(ArMaterial material, int type) {
        }
    }

    public static void selectMaterial(Activity activity, final ArMaterial material, final int groupNumber,
                                      String source, final MaterialCallback callback) {
        CameraArMaterialManager manager = CameraArMaterialManager.getInstance(activity);
        if (manager.isInstalled(material)) {
            MAIN.post(() -> callback.onMaterialClick(material, groupNumber));
            return;
        }
        manager.addDownloadListener(new DownloadListener<Object>() {
            @Override
            public void onDownloadStateChanged(Object data, int state, String message) {
                if (!(data instanceof ArMaterial) || ((ArMaterial) data).getNumber() != material.getNumber()) {
                    return;
                }
                if (state != EffectManager.STATE_PROGRESS) {
                    manager.removeDownloadListener(this);
                }
                MAIN.post(() -> {
                    callback.onMaterialUpdate(material, state);
                    if (state == EffectManager.STATE_SUCCESS) {
                        callback.onMaterialClick(material, groupNumber);
                    }
                });
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
        manager.download(material, source, true);
    }
}

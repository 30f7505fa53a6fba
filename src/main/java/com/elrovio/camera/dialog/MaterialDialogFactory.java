package com.elrovio.camera.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.renvozo.template.bean.ArMaterial;

/**
 * Static factory for the AR material purchase dialog; create always returns an
 * ArSanrioPurchaseDialog.
 */
public class MaterialDialogFactory {

    /**
     * The private constructor blocks instantiation.
     */
    private MaterialDialogFactory() {

    }

    public static BaseArInAppDialog create(@NonNull Context context, @NonNull ArMaterial material,
                                           @Nullable RecyclerView.Adapter sourceAdapter,
                                           boolean autoDownload, String source) {
        // The adapter is passed before the material, and sourceAdapter may be null. autoDownload
        // and source go to the constructor unchanged.
        return new ArSanrioPurchaseDialog(context, sourceAdapter, material, autoDownload, source);
    }
}

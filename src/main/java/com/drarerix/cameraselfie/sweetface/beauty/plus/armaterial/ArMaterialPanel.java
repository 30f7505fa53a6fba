package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.support.v7.widget.RecyclerView;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.renvozo.template.bean.ArMaterial;

import java.util.List;

/**
 * Operations an AR material panel exposes for selection, loading state, tab switching and material
 * updates, including DIY materials.
 */
public interface ArMaterialPanel {

    void clearSelection();

    void notifyChanged();

    void dismiss();

    void showEmpty();

    void reload();

    void setTab(int i);

    void setEnabled(boolean z);

    void scrollToTop();

    boolean isVisible();

    void showError();

    boolean isEmpty();

    boolean isDownloading();

    void hideKeyboard();

    void onMaterialsChanged(boolean z, List<String> list, ArMaterial arMaterial, int i);

    boolean isLoading();

    void setLoading(boolean z);

    boolean isSelected(ArMaterial arMaterial);

    void onMaterialChecked(boolean z, ArMaterial arMaterial);

    void onMaterialToggled(boolean z, ArMaterial arMaterial, int i);

    void onDiyMaterialUpdate(ArDiyMaterial arDiyMaterial, int i, boolean z);

    void onDiyMaterialClick(ArDiyMaterial arDiyMaterial, int i);

    void bindMaterial(ArMaterial arMaterial, int i, RecyclerView.Adapter adapter);
}

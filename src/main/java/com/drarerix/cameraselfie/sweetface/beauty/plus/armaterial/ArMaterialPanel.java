/*
 * Contract for a panel that lists AR materials. It covers selection and change notifications,
 * visibility and enabled state, and empty, error and loading displays. It also covers tab
 * switching, scrolling, keyboard hiding and download status. Per-item callbacks exist for ordinary
 * ArMaterial items and for ArDiyMaterial items, and most of them carry the item's list position.
 * bindMaterial also receives the RecyclerView adapter that shows the item.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.support.v7.widget.RecyclerView;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.renvozo.template.bean.ArMaterial;

import java.util.List;

public interface ArMaterialPanel {

    void clearSelection();

    void notifyChanged();

    void dismiss();

    void showEmpty();

    void reload();

    void setTab(int tab);

    void setEnabled(boolean enabled);

    void scrollToTop();

    boolean isVisible();

    void showError();

    boolean isEmpty();

    boolean isDownloading();

    void hideKeyboard();

    void onMaterialsChanged(boolean checked, List<String> permissions, ArMaterial arMaterial, int position);

    boolean isLoading();

    void setLoading(boolean loading);

    boolean isSelected(ArMaterial arMaterial);

    void onMaterialChecked(boolean checked, ArMaterial arMaterial);

    void onMaterialToggled(boolean checked, ArMaterial arMaterial, int position);

    void onDiyMaterialUpdate(ArDiyMaterial arDiyMaterial, int position, boolean canDisable);

    void onDiyMaterialClick(ArDiyMaterial arDiyMaterial, int position);

    void bindMaterial(ArMaterial arMaterial, int position, RecyclerView.Adapter adapter);
}

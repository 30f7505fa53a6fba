/*
 * Row click handler for ArDiyMaterialAdapter. It reads the row index from the view tag set in
 * onBindViewHolder, looks up that material, and hands it to handleClick unless ClickFilter marks
 * the tap as too fast.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.view.View;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.drarerix.came.util.common.ClickFilter;

class MaterialClickListener implements View.OnClickListener {
    final ArDiyMaterialAdapter.MaterialViewHolder holder;
    final ArDiyMaterialAdapter adapter;

    MaterialClickListener(ArDiyMaterialAdapter.MaterialViewHolder holder, ArDiyMaterialAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int index = (int) view.getTag();
        ArDiyMaterial arDiyMaterial = adapter.materials.get(index);
        if (ClickFilter.isFastClick()) {
            return;
        }
        adapter.handleClick(index, arDiyMaterial);
    }
}

/*
 * Handles the AR makeup and beauty slider. While the user drags, it shows a hint with the value
 * and applies it to the makeup level or the beauty level, depending on the cbArMarkup checkbox.
 * When the drag ends, it clears the hint, saves the level for the presenter's current AR material
 * and logs an analytics event in photo and video modes.
 */
package com.elrovio.camera;

import android.widget.SeekBar;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.HashMap;

class MakeupSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ActivityCamera camera;

    MakeupSeekBarListener(ActivityCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean seek) {
        // Only changes made by the user act. Progress set from code (seek false) is ignored.
        if (seek) {
            if (camera.arMaterialHelper.isEnabled()) {
                if (camera.binding.cbArMarkup.isChecked()) {
                    camera.hintView.show(camera.getString(R.string.makeup_value) + " +" + Math.abs(progress), 0, Integer.MAX_VALUE, 0);
                    if (camera.selectedArMaterial != null) {
                        // The material converts the slider value before use. With no selected
                        // material the hint still shows, but no level is set.
                        int makeupLevel = camera.selectedArMaterial.getRealMakeLevel(progress);
                        camera.cameraPresenter.setMakeupLevel(makeupLevel);
                    }

                } else {
                    camera.hintView.show(camera.getString(R.string.beauty_value) + " +" + Math.abs(progress), 0, Integer.MAX_VALUE, 0);
                    camera.cameraPresenter.setBeautyLevel(progress);
                }
            } else {
                // When AR materials are disabled, the hint is cleared instead of showing a value.
                camera.hintView.show(null, 0, 0, 0);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        camera.hintView.show(null, 0, 0, 600);
        // The material comes from the presenter's filter params, not from selectedArMaterial. When
        // there is none, nothing is saved or logged.
        ArMaterial arEntity = camera.cameraPresenter.getFilterParams().getArMaterialEntity();
        if (arEntity != null) {
            if (camera.binding.cbArMarkup.isChecked()) {
                CameraArMaterialManager.getInstance().saveMakeupLevel(arEntity, seekBar.getProgress());
            } else {
                CameraArMaterialManager.getInstance().saveShapeLevel(arEntity, seekBar.getProgress());
            }
            // Analytics errors are caught and logged so they cannot break the end of the drag. The
            // level has already been saved by then.
            try {
                int mode = camera.cameraPresenter.getCameraParams().getCameraMode();
                // 仅统计拍照(0)与视频(2)模式
                if (mode == 0 || mode == 2) {
                    HashMap<String, String> params = new HashMap<String, String>(4);
                    params.put("AR素材ID", "" + arEntity.getNumber());
                    params.put("AR滑竿值", "" + seekBar.getProgress());
                    params.put("类型", (camera.binding.cbArMarkup.isChecked() ? "妆容" : "美型") + seekBar.getProgress());
                    String resString = mode == 0 ? "拍摄模式" : "视频模式";
                    params.put("模式", resString);
                    AnalyticsAgent.logEventWithParams("ar_slipper_move", params);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Debug.error(e);
            }
        }
    }
}

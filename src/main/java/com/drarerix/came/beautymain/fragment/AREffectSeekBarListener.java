/*
 * Seek bar listener for the AR effect panel that works in two modes, chosen by the checkMarkup
 * box. While the user drags, each value goes live to the renderer, as makeup level or as blend
 * intensity, and a tip shows it. On release the tip hides and the final progress is saved for the
 * current material in the same mode.
 */
package com.drarerix.came.beautymain.fragment;

import android.widget.SeekBar;

import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 滑动条进度改变监听器。
 *
 */
class AREffectSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags reach the renderer, so setProgress calls from code change nothing here.
        if (fromUser) {
            if (fragment.arRenderer != null) {
                if (fragment.binding.checkMarkup.isChecked()) {
                    // Makeup progress is mapped through pendingMaterial's getRealMakeLevel, so
                    // pendingMaterial must be set whenever the markup box is checked; the tip
                    // still shows the raw progress.
                    fragment.arRenderer.setMakeupLevel(fragment.pendingMaterial.getRealMakeLevel(progress));
                    fragment.showAdjustTip(fragment.getString(R.string.makeup_value), progress);
                } else {
                    fragment.arRenderer.setBlendIntensity(progress);
                    fragment.showAdjustTip(fragment.getString(R.string.beauty_value), progress);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.hideTip();
        // Saving uses getCurrentMaterial, not pendingMaterial; with no current material nothing is
        // stored.
        ArMaterial material = fragment.getCurrentMaterial();
        if (material != null) {
            int progress = seekBar.getProgress();
            if (fragment.binding.checkMarkup.isChecked()) {
                CameraArMaterialManager.getInstance().saveMakeupLevel(material, progress);
            } else {
                CameraArMaterialManager.getInstance().saveShapeLevel(material, progress);
            }
            Map<String, String> eventMap = new HashMap<>(4);
            eventMap.put("AR素材ID", material.getNumber() + "");
            eventMap.put("AR滑竿值", "" + progress);
            eventMap.put("类型", (fragment.binding.checkMarkup.isChecked() ? "妆容" : "美型") + seekBar.getProgress());
            eventMap.put("模式", "人像美颜");
        }
    }

    AREffectSeekBarListener(AREffectFragment fragment) {
        this.fragment = fragment;
    }

    final AREffectFragment fragment;
}

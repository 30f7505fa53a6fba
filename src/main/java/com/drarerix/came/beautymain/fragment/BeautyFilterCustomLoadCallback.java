/*
 * Load callback for the filter panel that ties the loader's progress to the activity's waiting
 * dialog and reports readiness to an ArEffectListener.
 */
package com.drarerix.came.beautymain.fragment;

import com.elrovio.camera.FilterEffectLoader;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.widget.ArEffectListener;

/**
 * 美颜滤镜效果面板回调接口实现类。
 *
 */
class BeautyFilterCustomLoadCallback implements FilterEffectLoader.LoadCallback {

    @Override
    public void onLoadFinished(boolean isCustom) {
        // Only a custom load calls onEffectReady; a finished non-custom load sends no notice.
        if (isCustom) {
            callback.onEffectReady();
        }
    }

    @Override
    public void onLoadingChanged(boolean show) {
        if (show) {
            DialogUtils.showWaitingDialog(fragment.activity);
        } else {
            DialogUtils.dismissWaitingDialog(fragment.activity);
        }
    }

    /**
     * Cancelling does nothing, so a dialog shown by onLoadingChanged(true) stays until the loader
     * sends false.
     */
    @Override
    public void onLoadCancelled() {

    }

    BeautyFilterCustomLoadCallback(BeautyFilterEffectsFragment fragment, ArEffectListener callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    final BeautyFilterEffectsFragment fragment;
    final ArEffectListener callback;
}

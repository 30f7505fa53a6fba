/*
 * Render-thread task that pushes the proxy's stored filter settings to the renderer, reloads the
 * beauty defaults, and then picks how the AR controller switches its config.
 */
package com.elrovio.camera.render;

import app.beauty.pref.CameraPreferences;
import com.elrovio.camera.face.BeautyDefaultConfig;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.movingaverage.MovingAverageFeature;
import com.renvozo.library.application.BaseApplication;

class ApplyFilterTask implements Runnable {

    final MTFilterRendererProxy proxy;

    ApplyFilterTask(MTFilterRendererProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        // Reads the proxy fields when the task runs rather than when it is posted, so the latest
        // values set on the main thread are the ones used.
        proxy.applyFilterData(proxy.filterId, proxy.filterVersion, proxy.configPath, proxy.styleConfigPath, proxy.intensity);
        BeautyDefaultConfig.loadDefaultConfig(proxy.context);
        // 是否使用的是风格
        boolean isStyle = (FilterUtils.isStyleCode(CameraPreferences.getStyleCode(BaseApplication.getApplication()))) && (proxy.filterId == 0);
        // A non-zero filter, an active AR or AR-DIY mode, or a stored style code with filter id 0
        // switches config with true. Otherwise it switches with false, and only if that call
        // returns false is the stored beauty value at index 12 applied as the face color level.
        if (FilterParamsModel.getIsUseArOrArDiy() || proxy.filterId != 0 || isStyle) {
            proxy.arController.switchConfig(true, false);
        } else if (!proxy.arController.switchConfig(false, false)) {
            proxy.arController.setFaceColorLevel(MovingAverageFeature.toRawValue(CameraPreferences.getBeautyValue(12)));
        }
    }
}

/*
 * Receives AR weather results, stores them on the presenter as an ArWeather and refreshes the
 * camera UI. Both callbacks set presenter.weatherState back to 0 when they finish. The failure
 * path also stores fallback values and shows a toast on the UI thread.
 */
package com.elrovio.camera.mvp.gesture;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import com.elrovio.camera.ardata.ArWeatherTask;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArWeather;
import com.renvozo.template.bean.WeatherBean;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.ToastUtils;

/**
 * 天气信息获取回调
 */
class WeatherCallback implements ArWeatherTask.ArWeatherCallback {
    final CameraPresenter presenter;

    WeatherCallback(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only the first weather entry is read, so an empty list makes get(0) throw before
     * weatherState is reset.
     */
    @Override
    public void onWeatherLoaded(@NonNull WeatherBean weatherData) {
        // Get now weather data
        WeatherBean.Weather.Now nowWeatherData = weatherData.getWeathers().get(0).getNow();
        if (nowWeatherData != null) {
            Debug.d("MainCameraPresenter", "获取天气信息成功：天气 = " + nowWeatherData.getCondCode() + ",温度=" + nowWeatherData.getTmp());
            presenter.arWeather = new ArWeather(nowWeatherData.getCondCode(), nowWeatherData.getTmp());
            presenter.updateCameraUi();
        } else {
            Debug.d("MainCameraPresenter", "获取天气信息失败：now数据缺失");
        }
        presenter.weatherState = 0;
    }

    @Override
    public void onWeatherFailed(String debugMessage) {
        Debug.d("MainCameraPresenter", "获取天气信息失败：" + debugMessage);
        // Overwrites any earlier weather with fixed fallback values before the UI refresh.
        presenter.arWeather = new ArWeather("101", "--");
        presenter.updateCameraUi();
        presenter.weatherState = 0;
        ThreadUtils.runOnUiThread(() -> {
            Activity activity = presenter.activity;
            ToastUtils.showToast(activity, activity.getString(R.string.ar_weather_failed));
        });
    }
}

package com.drarerix.came.beautymain.viewmodel;

import android.support.annotation.NonNull;

import com.elrovio.camera.ardata.ArWeatherTask;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArWeather;
import com.renvozo.template.bean.WeatherBean;

/**
 * The AR editor's weather lookup: the current weather (or the fixed fallback when the lookup
 * fails) goes to the view model and its observers, and the lookup state returns to idle.
 */
class WeatherCallback implements ArWeatherTask.ArWeatherCallback {
    final ArEffectViewModel viewModel;

    WeatherCallback(ArEffectViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onWeatherLoaded(@NonNull WeatherBean weatherData) {
        WeatherBean.Weather.Now now = weatherData.getWeathers().get(0).getNow();
        if (now != null) {
            publish(new ArWeather(now.getCondCode(), now.getTmp()));
        } else {
            Debug.d("ArEffectViewModel", "获取天气信息失败：now数据缺失");
        }
        viewModel.locationState = 0;
    }

    @Override
    public void onWeatherFailed(String msg) {
        Debug.d("ArEffectViewModel", "获取天气信息失败：" + msg);
        publish(new ArWeather("101", "--"));
        viewModel.locationState = 0;
    }

    private void publish(ArWeather weather) {
        viewModel.setArWeather(weather);
        viewModel.getWeatherLiveData().postValue(weather);
    }
}

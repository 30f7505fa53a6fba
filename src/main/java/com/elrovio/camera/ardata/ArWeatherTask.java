/*
 * Loads weather for an ArLocation and reports it through ArWeatherCallback. The URL comes from a
 * string resource filled with the latitude and longitude and passed through DebugSwitch.serverUrl.
 * The parsed WeatherBean counts as loaded only when it holds at least one weather entry.
 */
package com.elrovio.camera.ardata;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drarerix.came.util.DebugSwitch;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.template.bean.ArLocation;
import com.renvozo.template.bean.WeatherBean;

/**
 *
 * AR 天气搜索
 *
 */

public class ArWeatherTask extends ArBaseTask<WeatherBean> {

    private ArLocation arLocation;

    private ArWeatherCallback callback;

    public ArWeatherTask(Context context, ArLocation arLocation,
                         ArWeatherCallback callback) {
        super(context);
        this.arLocation = arLocation;
        this.callback = callback;
    }

    @Override
    protected String buildUrl(Context context) {
        if (arLocation != null && arLocation.isValidCoordinate()) {
            return DebugSwitch.serverUrl(context.getString(R.string.ar_weather_url,
                    arLocation.getLatitude(), arLocation.getLongitude()));
        } else {
            return null;
        }
    }

    @Override
    protected void onSuccess(Context context, @Nullable WeatherBean data) {
        if (callback != null) {
            // A null bean from an empty body and a bean with an empty weather list both end in
            // onWeatherFailed with the same fixed message.
            if (data != null && !data.getWeathers().isEmpty()) {
                callback.onWeatherLoaded(data);
            } else {
                callback.onWeatherFailed("JsonBean is Empty");
            }
        }
    }

    @Override
    protected void onError(HttpRequest request, Exception e) {
        if (callback != null) {
            // getMessage() may return null, so onWeatherFailed can receive null.
            callback.onWeatherFailed(e.getMessage());
        }
    }

    @NonNull
    @Override
    protected String getTaskKey() {
        // One fixed key for every instance: while one weather request is running, execute() on
        // another ArWeatherTask returns at once and its callback is not called.
        return "GetArWeatherTask";
    }

    public interface ArWeatherCallback {
        void onWeatherLoaded(@NonNull WeatherBean weatherBean);

        void onWeatherFailed(String msg);
    }
}

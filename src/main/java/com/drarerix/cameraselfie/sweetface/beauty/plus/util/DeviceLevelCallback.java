/*
 * Handles the extra-config HTTP response. It parses the JSON into ExtraConfigApi.ConfigResponse
 * and, if data.device holds a "level" entry, stores that level as the device level and logs it to
 * analytics. Errors are ignored, which leaves any stored level unchanged.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import app.beauty.pref.ActivityTracker;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.statistics.AnalyticsAgent;

import java.util.List;
import java.util.Map;

class DeviceLevelCallback extends StringCallback {

  final ExtraConfigApi owner;

  DeviceLevelCallback(ExtraConfigApi owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(int statusCode, Map<String, List<String>> headers, String result) {
    ExtraConfigApi.ConfigResponse configResponse = GsonHelper.fromJson(result, ExtraConfigApi.ConfigResponse.class);
    if (configResponse != null) {
      ExtraConfigApi.ConfigResponse.ConfigData data = configResponse.data;
      if (data != null) {
        Map<String, Integer> map = data.device;
        if (map != null) {
          for (String key : map.keySet()) {
            if ("level".equals(key)) {
              // Unboxes the Integer, so a JSON null for level throws NullPointerException here.
              int level = map.get(key);
              ActivityTracker.setDeviceLevel(BaseApplication.getApplication(), level);
              Debug.d("DeviceLevel", "setOnlineDeviceLevel level = " + level);
              AnalyticsAgent.logKeyValueEvent("device_model", "level", String.valueOf(level));
            }
          }
        }
      }
    }
  }

  @Override
  public void onError(HttpRequest request, Exception e) {
  }
}

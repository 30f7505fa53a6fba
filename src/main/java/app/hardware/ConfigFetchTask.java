/*
 * Runs on its own thread to download the feature-switch JSON through the adapter, copy each switch
 * into the adapter's package-private fields, persist them, and then log the result. The task and
 * the adapter share state: the switch fields, the listener and the log flag are read and written
 * directly. Only a response whose code is 0 changes anything. An empty body or any parse error
 * leaves the previous values in place.
 */
package app.hardware;

import android.text.TextUtils;
import android.util.Log;

import com.renvozo.library.log.PreferenceUtils;

import org.json.JSONObject;

class ConfigFetchTask implements Runnable {
    final HardwareSwitchAdapter adapter;
    final int softId;
    final boolean beta;

    ConfigFetchTask(HardwareSwitchAdapter adapter, int softId, boolean beta) {
        this.adapter = adapter;
        this.softId = softId;
        this.beta = beta;
    }

    @Override
    public void run() {
        // fetchConfigJson returns an empty string both on an IOException and on a non-2xx status,
        // so the empty check covers both.
        String content = adapter.fetchConfigJson(softId, beta);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                //先获取code,code==0表示请求成功
                final int code = json.optInt("code");
                // optInt yields 0 when "code" is missing, so such a body counts as success.
                // getJSONObject then throws if "data" is absent, and the catch leaves every switch
                // unchanged.
                if (code == 0) {
                    JSONObject data = json.getJSONObject("data");
                    // Each missing key defaults to true. For example, data {"ar": false} turns off
                    // only AR and turns every other switch on, even one that was off locally.
                    adapter.hardwareEncode = data.optBoolean("hd_encoding", true);
                    adapter.hardwareImport = data.optBoolean("hd_import", true);
                    adapter.hardwareRecord = data.optBoolean("hd_record", true);
                    adapter.hardwareSave = data.optBoolean("hd_save", true);
                    adapter.ar = data.optBoolean("ar", true);
                    adapter.liveAr = data.optBoolean("live_ar", true);
                    adapter.variousBackground = data.optBoolean("various_background", true);

                    // 保存开关的值
                    PreferenceUtils.putBoolean(HardwareSwitchAdapter.ADAPTER_TAG, "hd_encoding", adapter.hardwareEncode);
                    PreferenceUtils.putBoolean(HardwareSwitchAdapter.ADAPTER_TAG, "hd_import", adapter.hardwareImport);
                    PreferenceUtils.putBoolean(HardwareSwitchAdapter.ADAPTER_TAG, "hd_record", adapter.hardwareRecord);
                    PreferenceUtils.putBoolean(HardwareSwitchAdapter.ADAPTER_TAG, "hd_save", adapter.hardwareSave);
                    PreferenceUtils.putBoolean(HardwareSwitchAdapter.ADAPTER_TAG, "ar", adapter.ar);
                    PreferenceUtils.putBoolean(HardwareSwitchAdapter.ADAPTER_TAG, "live_ar", adapter.liveAr);
                    PreferenceUtils.putBoolean(HardwareSwitchAdapter.ADAPTER_TAG, "various_background", adapter.variousBackground);
                    // The timestamp is written only after a successful parse, so after a failed
                    // fetch isNeedRequest still returns true on the next init.
                    PreferenceUtils.putLong(HardwareSwitchAdapter.ADAPTER_TAG, "last_request_time", System.currentTimeMillis());

                    // The listener receives the raw response body, not the parsed switches, and it
                    // runs on this worker thread.
                    if (adapter.listener != null) {
                        adapter.listener.onConfigUpdated(content);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Logs the current switches whether or not the fetch succeeded, so a failed request shows
        // the cached or default values.
        if (adapter.logEnabled) {
            Log.d(HardwareSwitchAdapter.TAG,
                    "after requestOnlineConfigs HardwareEncode = "
                            + adapter.hardwareEncode
                            + " HardwareImport = "
                            + adapter.hardwareImport
                            + " HardwareRecord = "
                            + adapter.hardwareRecord
                            + " HardwareSave = "
                            + adapter.hardwareSave
                            + " AR = "
                            + adapter.ar
                            + " LiveAR = "
                            + adapter.liveAr
                            + " Fabby = "
                            + adapter.variousBackground);
        }
    }
}

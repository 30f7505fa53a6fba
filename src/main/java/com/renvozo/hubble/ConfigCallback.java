/*
 * Handles the reply to Hubble's configuration request. A network failure, or any exception while
 * reading or parsing the body, resets the core's state to STATE_NONE. A parsed JSON body sets the
 * global switchOn from its "switch" field and may override buildConnection. Hubble then either
 * stops reporting or is marked done. In the done case the JSON goes to the core's success and
 * config parsers before reporting starts.
 */
package com.renvozo.hubble;

import com.renvozo.hubble.util.HubbleLogger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Hubble configure callback.
 *
 */
class ConfigCallback implements Callback {
    final HubbleCore hubble;

    ConfigCallback(HubbleCore hubble) {
        this.hubble = hubble;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        HubbleLogger.getLogger().error("respMaat2 set state = NONE", e);
        hubble.state = HubbleConstants.StateCode.STATE_NONE;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A missing "switch" field reads as false, which leads to stopReport.
            final String onResponse = response.body().string();
            HubbleLogger.getLogger().debug("respMaat nowState=" + hubble.state + " onResponse=" + onResponse);
            final JSONObject json = new JSONObject(onResponse);
            final boolean switchOn = json.optBoolean("switch", false);
            // Once the server sends false, isBuildConnectionEnabled stays false, so later
            // responses cannot turn it back on until setBuildConnection is called.
            if (HubbleOptions.isBuildConnectionEnabled()) { // 仅在本地开启时才使用服务端的配置
                HubbleOptions.buildConnection = json.optBoolean("buildConnection", true);
            }
            HubbleCore.switchOn = switchOn;
            if (!HubbleCore.switchOn || hubble.state == 3) {
                hubble.stopReport();
            } else {
                // State is set to DONE before the config is parsed; an exception in the parsers
                // drops it back to NONE in the catch below.
                hubble.state = HubbleConstants.StateCode.STATE_DONE;
                hubble.respMaatSuccess(json);
                hubble.parseConfig(json);
                hubble.parseExtraConfig(json);
                hubble.startReport();
            }
        } catch (Exception e) {
            HubbleLogger.getLogger().error("respMaat set state=NONE", e);
            hubble.state = HubbleConstants.StateCode.STATE_NONE;
        }
    }
}

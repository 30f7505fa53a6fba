/*
 * Runs as a named background task that sends one HTTP GET so an app download can be tracked,
 * building the URL either from a string resource template and a channel or, for the
 * airbrush_market_url store page, from the channel plus the device's advertising ID.
 * AppLauncherUtils.openOrDownloadApp creates it, and the response body is never read.
 */
package com.drarerix.came.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

final class DownloadAppTask extends NamedTask {
    /**
     * Holds a string resource id, used only to compare against R.string.airbrush_market_url and
     * not to look up text.
     */
    final int type;
    final Context context;
    final String channel;
    final int urlResId;

    DownloadAppTask(String name, int type, Context context, String channel, int urlResId) {
        super(name);
        this.type = type;
        this.context = context;
        this.channel = channel;
        this.urlResId = urlResId;
    }

    @Override
    public void run() {
        String url;
        OkHttpClient client = new OkHttpClient();
        // type is the store page's string resource; for the airbrush store page the URL is built by
        // hand with the advertising ID instead of from urlResId.
        if (type == R.string.airbrush_market_url) {
            String advertisingId = "";
            try {
                // getAdvertisingIdInfo is a blocking call; any failure or an empty ID leaves
                // advertisingId as the empty string, so the request is still sent.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (adInfo != null && !TextUtils.isEmpty(adInfo.getId())) {
                    advertisingId = adInfo.getId();
                }
            } catch (Exception e) {
                Debug.c(e);
            }
            url = "https://app.appsflyer.com/com.magicv.airbrush?pid=CPBP&c="
                    + channel
                    + "&advertising_id="
                    + advertisingId
                    + "&redirect=false&android_id=";
        } else {
            // The template takes two %s slots filled with an empty string and the channel: a
            // pattern ending in "a=%s&c=%s" with channel "home" gives "a=&c=home".
            url = String.format(context.getString(urlResId), "", channel);

        }
        Request request = new Request.Builder().url(DebugSwitch.serverUrl(url)).build();
        try {
            // The response is not inspected and only IOException is caught; an unchecked exception
            // from building the request or URL escapes run.
            client.newCall(request).execute();
        } catch (IOException e) {
            Debug.c(e);
        }
    }
}

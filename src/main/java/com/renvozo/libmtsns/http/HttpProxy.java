/*
 * Public entry point that forwards every SnsHttpApi call unchanged to the static defaultManager.
 * Its constructor fills defaultManager with the HttpManager singleton only when the field is still
 * null, so a value already there is kept and used.
 */
package com.renvozo.libmtsns.http;

import com.renvozo.libmtsns.model.Payload;
import com.renvozo.libmtsns.net.params.SnsHttpApi;
import com.renvozo.libmtsns.net.params.SnsHttpCallback;

public class HttpProxy implements SnsHttpApi {
    static volatile HttpProxy instance;
    static SnsHttpApi defaultManager;

    private HttpProxy() {
        if (defaultManager == null) {
            defaultManager = HttpManager.getInstance();
        }
    }

    public static HttpProxy getInstance() {
        // The first call builds the proxy, which in turn sets defaultManager.
        if (instance == null) {
            instance = new HttpProxy();
        }
        return instance;
    }

    @Override
    public void post(
            SnsHttpCallback callback,
            Payload... params) {
        defaultManager.post(callback, params);
    }

    @Override
    public void get(
            SnsHttpCallback callback,
            Payload... params) {
        defaultManager.get(callback, params);
    }

    @Override
    public void setTimeout(long timeMillis) {
        defaultManager.setTimeout(timeMillis);
    }

    @Override
    public void setUrl(String apiUrl) {
        defaultManager.setUrl(apiUrl);
    }


}

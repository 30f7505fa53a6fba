package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.net.Uri;

import com.drarerix.came.util.DebugSwitch;
import com.giphy.sdk.core.network.api.GPHApi;
import com.giphy.sdk.core.network.api.GPHApiClient;
import com.giphy.sdk.core.network.engine.DefaultNetworkSession;
import com.giphy.sdk.core.network.engine.NetworkSession;
import com.giphy.sdk.core.network.response.GenericResponse;
import com.giphy.sdk.core.threading.ApiTask;

import java.util.Map;

/**
 * The GIPHY client set-up that the AR sticker search uses: the SDK's own client, whose requests
 * go to the GIPHY host as the app's server setting points it (DebugSwitch.serverUrl). The app's
 * GIPHY key is not in the tree, so the client sends an empty one (the server stand-in checks none).
 */
public class GiphyHelper {
    private static final GiphyHelper INSTANCE = new GiphyHelper();
    private GPHApi client;

    public static GiphyHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        final NetworkSession session = new DefaultNetworkSession();
        client = new GPHApiClient("", new NetworkSession() {
            @Override
            public <T extends GenericResponse> ApiTask<T> queryStringConnection(Uri serverUrl, String path, String method,
                    Class<T> responseClass, Map<String, String> queryStrings, Map<String, String> headers) {
                return session.queryStringConnection(Uri.parse(DebugSwitch.serverUrl(serverUrl.toString())), path, method,
                        responseClass, queryStrings, headers);
            }
        });
    }

    /** The configured GIPHY client; null before init. */
    public GPHApi getClient() {
        return client;
    }
}

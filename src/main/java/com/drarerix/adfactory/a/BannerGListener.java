// Stand-in for the ad factory SDK's banner callback.
package com.drarerix.adfactory.a;

public interface BannerGListener {
    void onLoaded(String id);

    void onError(String error);
}

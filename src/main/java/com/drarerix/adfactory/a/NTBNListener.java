// Stand-in for the ad factory SDK's banner/native result callback.
package com.drarerix.adfactory.a;

public interface NTBNListener {
    void onFinish(boolean succeed, String moreInfo);
}

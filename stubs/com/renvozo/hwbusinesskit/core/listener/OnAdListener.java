// Stand-in for the ad SDK's listener: there is no ad service here, so it is never called.
package com.renvozo.hwbusinesskit.core.listener;

import android.view.View;

import com.renvozo.hwbusinesskit.core.bean.AdData;

public abstract class OnAdListener {

    public void onAddThirdPartyNativeAdView(AdData adData, View view) {
    }

    public void onShowed(AdData adData) {
    }

    public void onClick(AdData adData) {
    }
}

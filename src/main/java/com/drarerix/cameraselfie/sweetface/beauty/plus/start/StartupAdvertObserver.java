/*
 * Lifecycle observer that holds the start-up activity and ignores every value it is given.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.arch.lifecycle.Observer;

public final class StartupAdvertObserver implements Observer {
    private final ActivityStartUpAdvert advert;

    public StartupAdvertObserver(ActivityStartUpAdvert advert) {
        this.advert = advert;
    }

    @Override
    public final void onChanged(Object value) {
    }
}

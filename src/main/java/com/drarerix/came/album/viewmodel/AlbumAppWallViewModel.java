/*
 * Holds the state behind an app-wall ad entry on the album screen. It observes its owner's
 * lifecycle, so each resume posts an ad flag through adResult. openWall checks the network state
 * first and shows the network error dialog when the state is not 1. init fetches the shared
 * MobvistaAdManager instance; until it runs, adManager stays null and the guarded show call in
 * openWall is skipped.
 */
package com.drarerix.came.album.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import com.renvozo.library.utils.net.ContextChecker;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.MobvistaAdManager;

public class AlbumAppWallViewModel extends AndroidViewModel implements LifecycleObserver {

    /**
     * Shared ad manager, assigned only by init; openWall tolerates it being null.
     */
    private MobvistaAdManager adManager;
    private boolean adLoaded = false;
    private boolean adShown = false;
    /**
     * Created lazily by getAdResult, so read it only through that getter.
     */
    private MutableLiveData<Boolean> adResult;

    public AlbumAppWallViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Invoked through the generated lifecycle adapter on each ON_RESUME of the owner this observer
     * is registered with; as written it posts false to adResult.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void adOnResume() {
        getApplication().getString(R.string.ad_slot_home_appwall);
        boolean showAd = false;
        if (showAd) {
            getAdResult().postValue(true);
            if ("mobpower".equals(null)) {
                loadFallbackAd();
            }
        } else {
            getAdResult().postValue(false);
        }
    }

    public void openWall() {
        int network = ContextChecker.getNetworkState(getApplication());
        // Any network state other than 1 counts as unusable and only produces the error dialog.
        if (network != 1) {
            DialogUtils.showNetworkErrorDialog(getApplication());
        } else {
            boolean showAd = false;
            if (showAd) {
                if ("mobpower".equals(null)) {
                    dismissAd();
                } else if (adManager != null) {
                    adManager.showTopRightAd();
                }
            }
        }
    }

    public MutableLiveData<Boolean> getAdResult() {
        if (adResult == null) {
            adResult = new MutableLiveData<>();
        }
        return adResult;
    }

    public void init() {
        adManager = MobvistaAdManager.getInstance();
    }

    private void loadFallbackAd() {
    }

    private void dismissAd() {
    }

}

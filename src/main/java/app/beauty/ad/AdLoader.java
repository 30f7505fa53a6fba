package app.beauty.ad;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.text.TextUtils;

import com.drarerix.came.backend.bean.TopBannerCollection;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebConstants;

/**
 * The app's ad facade. Stand-in for the ad SDK behind it: init and preload load no ad, and the
 * top-banner data never gets a value. The link checks are the app's own.
 */
public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    private final MutableLiveData<TopBannerCollection> topBannerLiveData = new MutableLiveData<>();
    private volatile boolean initialized;

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        initialized = true;
    }

    public void preload(Context context) {
    }

    public LiveData<TopBannerCollection> getTopBannerLiveData() {
        return topBannerLiveData;
    }

    /** A warm start initialises again only when this process has not done so yet. */
    public static boolean needsReinit(Context context) {
        return !INSTANCE.initialized;
    }

    public static boolean canPreload(Context context) {
        return INSTANCE.initialized;
    }

    /** Links in the app's own schemes open inside the app, without the network check. */
    public static boolean isInternalScheme(String link) {
        return !TextUtils.isEmpty(link)
                && (link.startsWith(WebConstants.SCHEME_BEAUTYPLUS) || link.startsWith(WebConstants.SCHEME_MZXJ));
    }

    public static boolean isAdLink(String link) {
        return isInternalScheme(link);
    }

    public static boolean canHandle(String link) {
        return isInternalScheme(link);
    }
}

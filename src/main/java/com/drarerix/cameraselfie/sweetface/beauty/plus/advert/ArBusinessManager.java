/*
 * Supplies ArBusinessLoader with storage in ArDownloadConfig for the request time, the etag and
 * the cached pop-up data, and picks the request URL from build mode and pre-release state.
 * getInstance creates one shared instance on first call, and loadAllIds runs the loader's load for
 * each material id in a list.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.ArDownloadConfig;

import java.util.List;

/**
 * 该类负责ar商业素材的请求和管理
 */

public class ArBusinessManager extends ArBusinessLoader {

    private static ArBusinessManager instance;

    private ArBusinessManager() {
    }

    /**
     * Lazy singleton: the first call creates the instance and later calls return that same one.
     */
    public static ArBusinessManager getInstance() {
        if (instance == null) {
            instance = new ArBusinessManager();
        }
        return instance;
    }

    @Override
    void saveLastRequestTime(long seconds) {
        // The long seconds are cast to int before they are stored.
        ArDownloadConfig.setDownloadTime((int) seconds);
    }

    @Override
    String readCacheString(Context context) {
        return ArDownloadConfig.getArBusinessData(context);
    }

    @Override
    void writeCacheString(Context context, String value) {
        ArDownloadConfig.setArBusinessData(context, value);
    }

    @Override
    String getCachedEtag() {
        return ArDownloadConfig.getUpdateTag();
    }

    @Override
    String getRequestUrl() {
        // Four cases: debug with pre-release verified, debug without it, release with it, and
        // release without it; only the last one joins a server host from DebugSwitch to a resource
        // path.
        String arUrl;
        if (DebugSwitch.isDebug()) {
            if (PreReleaseConfig.isPreReleaseVerified()) {
                arUrl = BaseApplication.getApplication().getString(R.string.confirm_ar_url_debug_pre);
            } else {
                arUrl = BaseApplication.getApplication().getString(R.string.confirm_ar_url_debug);
            }
        } else {
            if (PreReleaseConfig.isPreReleaseVerified()) {
                arUrl = BaseApplication.getApplication().getString(R.string.confirm_ar_url_pre);
            } else {
                arUrl = DebugSwitch.getServerHost(BaseApplication.getApplication())
                        + BaseApplication.getApplication().getString(R.string.confirm_ar_url);
            }
        }
        return arUrl;
    }

    @Override
    int getLastRequestTime() {
        return ArDownloadConfig.getDownloadTime();
    }

    @Override
    void saveEtag(String etag) {
        ArDownloadConfig.setUpdateTag(etag);
    }

    /**
     * Calls load once per id in list order; a null or empty list does nothing. Worked example:
     * with ids 5 and 7 and no request in the last hour, load(5) saves the time and requests for 5,
     * then load(7) sees a gap of 0 seconds and only checks the cached image for 7.
     */
    public void loadAllIds(Context context, List<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // 发送请求
        for (int i = 0; i < ids.size(); i++) {
            load(context, ids.get(i));
        }
    }
}

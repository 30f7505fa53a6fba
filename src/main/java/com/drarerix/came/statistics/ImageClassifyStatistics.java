/*
 * Decides, about once a month per device, whether camera-roll classification counts should be
 * reported, and reports them as "camera_roll_photodata". State lives in a PreferenceUtil store
 * named after TAG and holds the time of the last check and whether the result has been uploaded.
 * needsClassifyUpload resets both when a new period starts, and reportClassifyResult sets the
 * upload flag, so the two work in that order.
 */
package com.drarerix.came.statistics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.cache.TemplateNameCache;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.ImageClassify;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.common.PreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageClassifyStatistics {
    private static final String TAG = "ImageClassifyStatistic";
    private static final String LAST_CLASSIFY_DATE_KEY = "LAST_CLASSIFY_DATE";
    private static final String UPLOAD_RESULT_KEY = "HAS_UPLOAD_RESULT";
    /**
     * Thirty days of 24 hours, 2,592,000,000 ms; the 30L keeps the product in long arithmetic.
     */
    private static final long ONE_MONTH_MILLIS = 30L * 24 * 60 * 60 * 1000;

    private static ImageClassifyStatistics instance;

    private TemplateNameCache pendingResults;
    private boolean disabled = false;

    private ImageClassifyStatistics() {
        prefs = new PreferenceUtil(BaseApplication.getApplication(), TAG);
    }

    public static ImageClassifyStatistics getInstance() {
        // Creates the single instance lazily, without locking.
        if (instance == null) {
            instance = new ImageClassifyStatistics();
        }
        return instance;
    }

    private PreferenceUtil prefs;

    private boolean needsClassifyUpload(Context c) {
        if (PermissionChecker.checkPermission(c, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (disabled) {
            return false;
        }
        // A missing date reads as 0, so the first check always starts a new period.
        long oldDate = prefs.getLong(LAST_CLASSIFY_DATE_KEY, 0l);
        long now = System.currentTimeMillis();
        if (now - oldDate > ONE_MONTH_MILLIS) {
            prefs.putLong(LAST_CLASSIFY_DATE_KEY, now);
            prefs.putBoolean(UPLOAD_RESULT_KEY, false);
            return true;
        }
        // Within a period this keeps returning true until reportClassifyResult sets the flag.
        boolean hasUploadedResult = prefs.getBoolean(UPLOAD_RESULT_KEY, false);
        return !hasUploadedResult;
    }

    /**
     * Reads indices 1 to 6 in the same category order as AnalyticsAgent.logEventWithCategory;
     * index 0 is not reported, and the array needs at least 7 entries.
     */
    private void reportClassifyResult(int[] result) {
        Map<String, String> event = new HashMap<>(16);
        event.put("宠物", "" + result[1]);
        event.put("建筑风景", "" + result[2]);
        event.put("食物", "" + result[3]);
        event.put("自然风景", "" + result[4]);
        event.put("人像", "" + result[5]);
        event.put("其他静物", "" + result[6]);
        AnalyticsAgent.logEventWithParams("camera_roll_photodata", event);
        prefs.putBoolean(UPLOAD_RESULT_KEY, true);
    }

    private ImageClassify findItemByName(List<ImageClassify> resultList, String name) {
        if (resultList == null || resultList.isEmpty() || TextUtils.isEmpty(name)) {
            return null;
        }
        for (ImageClassify classify : resultList) {
            // Matches on the item's path and returns the first match, or null when nothing
            // matches.
            if (name.equals(classify.getPath())){
                return classify;
            }
        }
        return null;
    }

    public void onAppStart(Context c) {

    }
}

/*
 * Holds a fixed table of seven time-limited AR materials, ids 800001 to 800007, each with a listed
 * time, and answers questions about them. Every query goes through loadExpiryTable, which fills
 * the static map on first use and then returns the same map. isExpired compares the listed time
 * with now, isRefreshed compares it with the material's download time, and getDateString returns
 * the listed text.
 */
package com.elrovio.camera;

import com.google.gson.annotations.SerializedName;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 这个类中记录了所有限时AR素材的过期表
 */

public class ArExpiryTable {
    /**
     * Keyed by AR id and filled only by loadExpiryTable.
     */
    private static HashMap<Long, ExpiryInfo> expiryCache = new HashMap<>(16);

    /**
     * 根据 {@link ArMaterial#getNumber()}来判断是否是限时ar素材包
     */
    public static boolean isTimeLimitedMaterial(ArMaterial item) {
        // An inclusive range that matches the table's keys: 800007 gives true, 800008 gives false,
        // and null gives false.
        return item != null && item.getNumber() >= 800001 && item.getNumber() <= 800007;
    }

    public static boolean isTimeLimitedId(long id) {
        return id >= 800001 && id <= 800007;
    }

    public static boolean isExpired(long arId) {
        ExpiryInfo info = loadExpiryTable().get(arId);
        // True once the current time is past the listed time; ids with no entry or no parsed time
        // give false.
        return info != null && info.startTime != null && System.currentTimeMillis() - info.startTime.getTime() > 0;
    }

    /**
     * Whether the material was downloaded again after its listed time, so it already holds the
     * content that follows the time limit.
     */
    public static boolean isRefreshed(ArMaterial item) {
        ExpiryInfo info = loadExpiryTable().get((long) item.getNumber());
        // Ids with no entry or no parsed time give false.
        return info != null && info.startTime != null && item.getDownloadTime() > info.startTime.getTime();
    }

    public static String getDateString(long arId) {

        // Ids with no entry give an empty string.
        if (loadExpiryTable().get(arId) != null) {
            return loadExpiryTable().get(arId).dateString;
        }
        return "";
    }

    /**
     * Synchronized so that only one thread fills the map. The formatter parses in the device's
     * default time zone. The map is filled only while it is empty, so entries added before a parse
     * failure stay and are not refilled; the exception goes to Debug.c.
     */
    private synchronized static HashMap<Long, ExpiryInfo> loadExpiryTable() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            if (expiryCache.isEmpty()) {
                ExpiryInfo info1 = new ExpiryInfo();
                info1.arId = 800001;
                info1.dateString = "2018-05-31 18:00";
                info1.startTime = formatter.parse(info1.dateString);
                expiryCache.put(800001L, info1);
                ExpiryInfo info2 = new ExpiryInfo();
                info2.arId = 800002;
                info2.dateString = "2018-06-01 18:00";
                info2.startTime = formatter.parse(info2.dateString);
                expiryCache.put(800002L, info2);
                ExpiryInfo info3 = new ExpiryInfo();
                info3.arId = 800003;
                info3.dateString = "2018-06-02 18:00";
                info3.startTime = formatter.parse(info3.dateString);
                expiryCache.put(800003L, info3);
                ExpiryInfo info4 = new ExpiryInfo();
                info4.arId = 800004;
                info4.dateString = "2018-06-03 18:00";
                info4.startTime = formatter.parse(info4.dateString);
                expiryCache.put(800004L, info4);
                ExpiryInfo info5 = new ExpiryInfo();
                info5.arId = 800005;
                info5.dateString = "2018-06-04 18:00";
                info5.startTime = formatter.parse(info5.dateString);
                expiryCache.put(800005L, info5);
                ExpiryInfo info6 = new ExpiryInfo();
                info6.arId = 800006;
                info6.dateString = "2018-06-05 18:00";
                info6.startTime = formatter.parse(info6.dateString);
                expiryCache.put(800006L, info6);
                ExpiryInfo info7 = new ExpiryInfo();
                info7.arId = 800007;
                info7.dateString = "2018-06-06 18:00";
                info7.startTime = formatter.parse(info7.dateString);
                expiryCache.put(800007L, info7);
            }
        } catch (Exception e) {
            Debug.c(e);
        }
        return expiryCache;
    }

    /**
     * SerializedName sets the JSON keys that Gson uses for these fields.
     */
    public static class ExpiryInfo {
        @SerializedName("mArId")
        public long arId;
        @SerializedName("mStartTime")
        public Date startTime;
        @SerializedName("mDateString")
        public String dateString;
    }
}

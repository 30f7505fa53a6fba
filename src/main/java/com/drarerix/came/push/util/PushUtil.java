/*
 * Decides which pushed messages and update offers the app should show. State lives in one
 * preference table: the time of the last check and a string of shown ids, each wrapped as "[id]".
 * needPush compares the time gap since the stored check against an hour; filterPushList drops
 * items already shown or not eligible; recordPush stamps the check time and appends the shown id,
 * so both later checks depend on recordPush being called after a push is shown. isKeyValid and
 * filterUpdate apply version checks to key switches and update offers.
 */
package com.drarerix.came.push.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renvozo.library.h.app.AppUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.push.bean.BaseKeyBean;
import com.drarerix.came.push.bean.PushItemBean;
import com.drarerix.came.push.bean.PushListBean;
import com.drarerix.came.push.bean.UpdateBean;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.common.PreferenceUtil;

import app.beauty.pref.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息推送工具类
 */
public class PushUtil {


    private static final String TAG = "PushUtil";
    /**
     * Every piece of push state shares this table; KEY_CHECK_TIME holds epoch milliseconds and
     * KEY_DATA_SHOWED the concatenated "[id]" string.
     */
    private static final String SP_TABLE_NAME = "SP_PUSH_TABLE_NAME";
    private static final String KEY_CHECK_TIME = "PUSH_CHECK_TIME";
    private static final String KEY_DATA_SHOWED = "PUSH_DATA_SHOWED";

    /** 两次推送检查之间的最小间隔（分钟） **/
    private static final int MAX_CHECK_MINUTES = 60;

    /**
     * Zero means not read yet; a failed lookup leaves it at zero, so the next call tries again.
     */
    private static int cachedVersionCode = 0;

    /**
     * 获取当前APP的版本号
     *
     * @param context
     */
    public static int getVersionCode(Context context) {
        if (cachedVersionCode == 0) {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            try {
                // Flags 0 asks only for basic package info, which already includes versionCode.
                pi = pm.getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e) {
                Debug.b(e);
            }
            if (pi != null) {
                cachedVersionCode = pi.versionCode;
            }
        }
        return cachedVersionCode;
    }

    /**
     * 记录检查时间以及已展示的内推送
     * @param context
     */
    public static void recordPush(Context context, PushItemBean pushDataBean) {
        // The check time is written first and whatever the item is, so even a null or id-less item
        // restarts the 60-minute wait.
        updateCheckTime(context);

        recordPushShown(context, pushDataBean);
    }

    /**
     * 记录已展示的某条push
     *
     * @param context
     */
    private static void recordPushShown(Context context, PushItemBean pushDataBean) {
        // Ids of zero or below are not recorded, so such items are not filtered out later as
        // shown.
        if (pushDataBean != null && pushDataBean.id > 0) {
            String id = "[" + pushDataBean.id + "]";
            String result = PreferenceUtil.getString(context, SP_TABLE_NAME, KEY_DATA_SHOWED, "");
            // Appends without checking for duplicates; after showing ids 3 and 12 the stored
            // string is "[3][12]".
            result = result + id;
            PreferenceUtil.putString(context, SP_TABLE_NAME, KEY_DATA_SHOWED, result);
            Debug.b(TAG, "recordThisPush " + id);
        }
    }

    /**
     * 判断是否执行某个内推送
     * @param context
     * @return
     */
    public static boolean needPush(Context context) {
        boolean retBool = false;
        DebugSwitch.isDebug();
        long time = PreferenceUtil.getLong(context, SP_TABLE_NAME, KEY_CHECK_TIME, 0L);
        // Whole minutes since the last check; with nothing stored the time is 0, so the gap is
        // huge and the check passes. Example: stored at 10:00, now 10:59 gives 59 and false; at
        // 11:00 it gives 60 and true.
        int mins = (int) ((System.currentTimeMillis() - time) / 1000 / 60);
        Debug.b(TAG, "needPush:mins=" + mins + " time_distance=" + MAX_CHECK_MINUTES);
        if (mins >= MAX_CHECK_MINUTES) {
            retBool = true;
        }

        return retBool;
    }

    /**
     * 记录本次检查时间
     * @param context
     */
    public static void updateCheckTime(Context context) {
        long time = System.currentTimeMillis();
        PreferenceUtil.putLong(context, SP_TABLE_NAME, KEY_CHECK_TIME, time);
    }

    /**
     * Compares the installed version code with an integer parsed from version. Control 0 or below
     * allows, 1 allows when current is at least version, 2 allows when current is below it, and
     * any other value rejects. Example: current 120, control 2, version "120" gives false. A
     * version that is not an integer, null included, rejects whenever control is positive.
     */
    public static boolean isVersionAllowed(Context context, int versionControl, String version) {
        //versionControl： 1代表当前版本不低于version；
        //2代表当前版本低于version
        if (versionControl <= 0) {
            return true;
        }
        int curVerCode = getVersionCode(context);
        int verCode = 0;
        try {
            verCode = Integer.parseInt(version);
        } catch (NumberFormatException e) {
            Debug.b(e);

            return false;
        }
        if (versionControl == 1) {
            if (curVerCode >= verCode) {
                return true;
            }
        } else if (versionControl == 2) {
            if (curVerCode < verCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * 过滤掉不适合使用的内推送
     * @param context
     * @param pushList
     * @return
     */
    public static PushListBean filterPushList(Context context, PushListBean pushList) {
        // A null list gives null, not an empty result.
        if (null == pushList) {
            return null;
        }

        PushListBean resultList = new PushListBean();
        List<PushItemBean> resultArrary = new ArrayList<PushItemBean>();

        List<PushItemBean> arrayData = pushList.items;
        // A missing or empty item list gives a result holding an empty, non-null list.
        if (arrayData == null || arrayData.size() <= 0) {
            resultList.items = resultArrary;
            return resultList;
        }

        // Checks run in order and the first one that fails skips the item; the cheap shown check
        // comes first, before any version lookup.
        for (int i = 0; i < arrayData.size(); i++) {
            PushItemBean data = arrayData.get(i);
            if (data == null) {
                continue;
            }

            if (isPushShown(context, data)) {
                continue;
            }

            // Uses the version name, unlike isVersionAllowed which uses the version code, and
            // passes max before min.
            if (!DebugSwitch.checkAppVersion(data.versionControl, AppUtils.getVersionName(),
                data.maxVersion, data.minVersion)) {
                Debug.b(TAG, "app version illegal! data.vertype" + data.id);
                continue;
            }

            if (!DebugSwitch.checkOsVersion(data.osVersionControl, data.osMinVersion, data.osMaxVersion)) {
                Debug.b(TAG, "system version illegal! osType" + data.id);
                continue;
            }

            if (!DebugSwitch.checkDevice(context, data.deviceControl, data.devices)) {
                Debug.b(TAG, "device illegal! deviceType=" + data.id);
                continue;
            }

            if (!DebugSwitch.checkChannel(context, data.channelControl, data.channels)) {
                Debug.b(TAG, "channel illegal! deviceType:" + data.id);
                continue;
            }

            // Fails without logging, unlike the checks above.
            if (!DebugSwitch.checkDeviceLevel(data.deviceLevel)) {
                continue;
            }

            // Kept items stay in their input order.
            resultArrary.add(data);
        }

        resultList.items = resultArrary;
        return resultList;
    }

    /**
     * Reads with a null default, so a missing entry and an empty one both mean nothing was shown;
     * a null item also gives false.
     */
    public static boolean isPushShown(Context context, PushItemBean pushDataBean) {
        if (pushDataBean != null) {
            String result = PreferenceUtil.getString(context, SP_TABLE_NAME, KEY_DATA_SHOWED, null);
            if (!TextUtils.isEmpty(result)) {
                // Brackets make the match exact: id 1 looks for "[1]" and so does not match a
                // stored "[12]".
                String id = "[" + pushDataBean.id + "]";
                return result.contains(id);
            }
        }

        return false;
    }

    /**
     * 判断某个key是否适用于当前版本
     * @param baseKeyInfo
     * @return
     */
    public static boolean isKeyValid(BaseKeyBean baseKeyInfo) {
        if (baseKeyInfo == null) {
            return false;
        }

        // The same app version check as push items, built from the key's version control, max and
        // min.
        return DebugSwitch.checkAppVersion(baseKeyInfo.versionControl, AppUtils.getVersionName(),
            baseKeyInfo.maxVersion, baseKeyInfo.minVersion);
    }


    /**
     * 过滤掉不适用的升级内容
     * @param update
     * @return
     */
    public static UpdateBean filterUpdate(UpdateBean update) {
        if (update == null) {
            return null;
        }

        // Example: with updates enabled, an offer at version 130 against installed 129 passes,
        // while 129 against 129 gives null.
        if (ActivityTracker.isUpdateEnabled(BaseApplication.getApplication())
            && update.getVersion() > AppUtils.getVersionCode()) {
            return update;
        }

        return null;
    }
}

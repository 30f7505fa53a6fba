/*
 * Stores the Play services prompt state in a preferences file named GCM_CONFIG: whether the first
 * prompt is still due, when the dialog was first dismissed, and whether a prompt is still needed.
 * With a null context, reads return false or 0 and writes do nothing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.playservices;

import android.content.Context;

import com.drarerix.came.util.common.PreferenceUtil;

public class PlayServicesPrefs extends PreferenceUtil {

    /**
     * GMS 配置文件名
     */
    private static final String PREF_NAME = "GCM_CONFIG";
    /**
     * gp帮助弹框是否为首次
     */
    private static final String KEY_FIRST_TIME = "IS_FIRST_TIME_TP";
    /**
     * 首次取消弹框的时间
     */
    private static final String KEY_FIRST_CANCEL_TIME = "FIRST_CANCEL_TIME";
    /**
     * 是否需要显示提示框
     */
    private static final String KEY_NEED_SHOW_DIALOG = "IS_NEED_SHOW_DIALOG";

    /**
     * Created once, with the first context passed to getPrefs; contexts passed later are ignored.
     */
    private static PlayServicesPrefs instance;

    public PlayServicesPrefs(Context context, String prefName) {
        super(context, prefName);
    }

    public static void setFirstTimeTip(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getPrefs(context).putBoolean(KEY_FIRST_TIME, value);
    }

    public static boolean isFirstTimeTip(Context context) {
        if (context == null) {
            return false;
        }
        // Defaults to true, so with nothing stored the first prompt is still due.
        return getPrefs(context).getBoolean(KEY_FIRST_TIME, true);
    }

    public static boolean isNeedShowDialog(Context context) {
        if (context == null) {
            return false;
        }
        // Also defaults to true; the only call here that sets it to false is in the helper, after
        // the repeat prompt.
        return getPrefs(context).getBoolean(KEY_NEED_SHOW_DIALOG, true);
    }


    private static PreferenceUtil getPrefs(Context context) {
        if (instance == null) {
            instance = new PlayServicesPrefs(context, PREF_NAME);
        }
        return instance;
    }

    public static void setFirstCancelTime(Context context, long time) {
        if (context == null) {
            return;
        }
        getPrefs(context).putLong(KEY_FIRST_CANCEL_TIME, time);

    }

    public static void setNeedShowDialog(Context context, boolean value) {
        if (context == null) {
            return;
        }
        getPrefs(context).putBoolean(KEY_NEED_SHOW_DIALOG, value);

    }


    public static long getFirstCancelTime(Context context) {
        if (context == null) {
            return 0;
        }
        // 0 is the unset value; both the helper and the dismiss listener treat it as "never
        // dismissed".
        return getPrefs(context).getLong(KEY_FIRST_CANCEL_TIME, 0L);
    }


}

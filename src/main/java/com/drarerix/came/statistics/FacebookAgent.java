/*
 * Sends events through a lazily built Facebook AppEventsLogger and prints each one sent under TAG.
 * The three log methods share one pattern: return on a null Context or an empty event id, then log
 * only when getLogger yields a logger.
 */
package com.drarerix.came.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.renvozo.library.util.Debug.Debug;

/**
 * Facebook数据统计
 *
 */
public class FacebookAgent {
    private static String TAG = "MTFacebookAgent";
    private static AppEventsLogger logger;

    /**
     * Creates the shared logger at most once. The null check is repeated inside the class lock so
     * two threads cannot both build one, and a null context or the off switch keeps the current
     * value.
     */
    private static AppEventsLogger getLogger(Context context) {
        if (logger == null) {
            synchronized (FacebookAgent.class) {
                // 上传开关固定为关闭，logger 不会被创建
                boolean canUploadToFacebook = false;
                logger = logger == null
                        && canUploadToFacebook && context != null ? AppEventsLogger
                        .newLogger(context) : logger ;

            }
        }
        return logger;
    }

    /**
     * 记录一个Event
     *
     * @param c 当前Java环境
     * @param e Event Id
     */
    public static void logEvent(Context c, String e) {
        if (c == null)
            return;
        if (TextUtils.isEmpty(e))
            return;
        if (getLogger(c) != null) {
            Debug.print(TAG, e);
            getLogger(c).logEvent(e);
        }
    }

    /**
     * 记录事件,可以带上一个Bundle字段
     *
     * @param c 当前Java环境
     * @param e Event Id
     */
    public static void logEventWithBundle(Context c, String e, Bundle bundle) {
        if (c == null)
            return;
        if (TextUtils.isEmpty(e))
            return;
        if (getLogger(c) != null) {
            if (bundle != null) {
                getLogger(c).logEvent(e, bundle);
                Debug.print(TAG, e + ":" + bundle);
            } else {
                getLogger(c).logEvent(e);
                Debug.print(TAG, e);
            }
        }
    }

    /**
     * Same steps as logEventWithBundle, but the numeric value is passed along to the logger; the
     * debug line leaves the value out.
     */
    public static void logValueEvent(Context c, String e, double value, Bundle bundle) {
        if (c == null)
            return;
        if (TextUtils.isEmpty(e))
            return;
        if (getLogger(c) != null) {
            if (bundle != null) {
                getLogger(c).logEvent(e, value, bundle);
                Debug.print(TAG, e + ":" + bundle);
            } else {
                getLogger(c).logEvent(e, value);
                Debug.print(TAG, e);
            }
        }
    }

}

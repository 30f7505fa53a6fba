/*
 * Helpers for the subscription screens: isConfigInvalid checks a backend SubConfigInfo before it
 * is used, and three image helpers decide what an ImageView shows. The config check needs the
 * config and both its annual and monthly entries to have a nonzero status. It then rejects the
 * config if the current time falls outside its optional start and end bounds, which are given in
 * seconds, and logs every rejection under TAG. loadImageOrPlaceholder sends subscribers through
 * loadImage and shows everyone else a fixed fallback; the helpers share no state.
 */
package com.drarerix.came.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.billing.bean.SubConfigInfo;

import app.beauty.pref.SubscribePrefs;

public class BillingUtil {
    public static String TAG = "Subscription";
    private static final long MILLIS_PER_SECOND = 1000;

    /**
     * 判断配置数据是否无效
     *
     * @param subConfigInfo 配置数据
     * @return false表示配置数据有效，true表示配置数据无效
     */
    public static boolean isConfigInvalid(SubConfigInfo subConfigInfo) {
        // A null config or null config data counts as invalid; note that true means invalid
        // throughout this method.
        if (subConfigInfo == null || subConfigInfo.getConfigData() == null) {
            Debug.h(TAG, "判断配置数据有效性：配置数据为空，请检查后台配置是否正确");
            return true;
        }
        SubConfigInfo.ConfigData configData = subConfigInfo.getConfigData();
        // All five conditions must hold. A zero status anywhere, or a missing annual or monthly
        // entry, goes to the else branch and returns true.
        if (configData.getStatus() != 0
                && configData.getAnnually() != null
                && configData.getMonthly() != null
                && configData.getAnnually().getStatus() != 0
                && configData.getMonthly().getStatus() != 0) {

            //先判断配置状态，再判断时效性
            try {
                long currentTimeMillis = System.currentTimeMillis();
                //判断配置时效性
                String s = configData.getStartedAt();
                if (!TextUtils.isEmpty(s)) {
                    // Stored values are seconds and are scaled to milliseconds, e.g. "1500"
                    // becomes 1500000 ms. An empty or null start means there is no lower bound.
                    long startStamp = Long.parseLong(s) * MILLIS_PER_SECOND;
                    // The check is strictly later than now, so a start equal to the current
                    // millisecond already counts as in effect.
                    if (startStamp > currentTimeMillis) {
                        Debug.h(TAG, "判断配置数据有效性：配置未到生效时间");
                        return true;
                    }
                }

                String s1 = configData.getEndedAt();
                if (!TextUtils.isEmpty(s1)) {
                    // An empty or null end means there is no upper bound. An end equal to now is
                    // still valid, because only an earlier end is rejected.
                    long endStamp = Long.parseLong(s1) * MILLIS_PER_SECOND;
                    if (endStamp < currentTimeMillis) {
                        Debug.h(TAG, "判断配置数据有效性：配置已过有效时间");
                        return true;
                    }
                }
            } catch (Exception e) {
                // A start or end that is not a number makes Long.parseLong throw; that is reported
                // as an invalid config instead of reaching the caller.
                e.printStackTrace();
                Debug.h(TAG, "判断配置数据有效性：转换配置时间出现异常，请检查后台配置是否正确。异常信息：" + e.getMessage());
                return true;
            }
        } else {
            Debug.h(TAG, "判断配置数据有效性：配置状态关闭，或者无年/月配置数据，或年/月配置状态关闭，请检查后台配置是否正确");
            return true;
        }
        // This is reached only when every status check passed and now lies inside whatever bounds
        // were set.
        return false;
    }

    /**
     * A null context or view does nothing. Subscribers get the url through loadImage, which still
     * shows the placeholder when the url is empty. Non-subscribers always see fallbackResId,
     * whatever the url.
     */
    public static void loadImageOrPlaceholder(Context context, ImageView imageView, String url, int placeholderResId, int fallbackResId) {
        if (context == null || imageView == null) {
            return;
        }
        if (SubscribePrefs.hasSubscribeAccess(context)) {
            loadImage(context, imageView, url, placeholderResId);
        } else {
            imageView.setImageResource(fallbackResId);
        }
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholderResId) {
        if (context == null || imageView == null) {
            return;
        }
        // A null or empty url sets the placeholder directly and never reaches ImageLoader.
        // Otherwise placeholderResId is passed along with the url to loadContextImageWithError.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderResId);
        } else {
            ImageLoader.getInstance().loadContextImageWithError(context, imageView, url, placeholderResId);
        }
    }

    /** The corner badge of a paid item: the subscription one for a subscriber, else the VIP one. */
    public static void showCorner(Context context, ImageView imageView, boolean subscribed, int subResId, int vipResId) {
        if (context == null || imageView == null) {
            return;
        }
        imageView.setImageResource(subscribed ? subResId : vipResId);
    }
}

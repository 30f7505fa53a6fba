/*
 * Reports which external login platforms are enabled. The two carrier flags live in volatile
 * static fields. They start as false, are set only by updateFromConfig, and are lost when the
 * process ends. Every other platform is read from preferences on each call, and a missing key
 * counts as enabled. getPlatformsInfo builds a snapshot from preferences only, so its carrier
 * values can differ from the in-memory flags.
 */
package com.renvozo.library.account.platform;

import com.renvozo.library.account.bean.AccountSdkConfigBean;
import com.renvozo.library.log.PreferenceUtils;

public class PlatformSupport {

    /**
     * Preference group name used for every platform key in this class.
     */
    private static final String CMCC_SUPPORTED_KEY = "PlatformSupport";

    private static final String QQ_KEY = "qq";
    private static final String WEIXIN_KEY = "weixin";
    private static final String FACEBOOK_KEY = "facebook";
    private static final String WEIBO_KEY = "weibo";
    private static final String GOOGLE_KEY = "google";
    private static final String CMCC_KEY = "cmcc";
    private static final String CTCC_KEY = "ctcc";
    /**
     * volatile, so a value written by updateFromConfig on one thread is seen by readers on other
     * threads.
     */
    private static volatile boolean cmccSupported = false;
    private static volatile boolean ctccSupported = false;

    /**
     * Only changes the flags when bean, response and platforms info are all non-null. Otherwise
     * the earlier values stay. Only a value of exactly 1 enables a platform, so 2 or 0 gives
     * false.
     */
    public static void updateFromConfig(AccountSdkConfigBean bean) {
        if (null != bean
                && null != bean.getResponse()
                && null != bean.getResponse().getSupported_external_platforms()) {
            final AccountSdkConfigBean.PlatformsInfo p =
                    bean.getResponse().getSupported_external_platforms();

            cmccSupported = p.cmcc == 1;
            ctccSupported = p.ctcc == 1;
        }
    }

    public static boolean isCtccSupported() {
        return ctccSupported;
    }

    public static boolean isFacebookSupported() {
        // A default of 1 means a key that was never stored reads as supported.
        return PreferenceUtils.getInt(CMCC_SUPPORTED_KEY, FACEBOOK_KEY, 1) == 1;
    }

    public static boolean isGoogleSupported() {
        return PreferenceUtils.getInt(CMCC_SUPPORTED_KEY, GOOGLE_KEY, 1) == 1;
    }

    public static boolean isQqSupported() {
        return PreferenceUtils.getInt(CMCC_SUPPORTED_KEY, QQ_KEY, 1) == 1;
    }

    public static AccountSdkConfigBean.PlatformsInfo getPlatformsInfo() {
        final AccountSdkConfigBean.PlatformsInfo p = new AccountSdkConfigBean.PlatformsInfo();

        // The carrier keys default to 0 and the other platforms to 1, so an empty store yields
        // carriers off and the rest on.
        p.cmcc = PreferenceUtils.getInt(CMCC_SUPPORTED_KEY, CMCC_KEY, 0);
        p.ctcc = PreferenceUtils.getInt(CMCC_SUPPORTED_KEY, CTCC_KEY, 0);

        p.qq = PreferenceUtils.getInt(CMCC_SUPPORTED_KEY, QQ_KEY, 1);
        p.weixin = PreferenceUtils.getInt(CMCC_SUPPORTED_KEY, WEIXIN_KEY, 1);
        p.weibo = PreferenceUtils.getInt(CMCC_SUPPORTED_KEY, WEIBO_KEY, 1);
        p.google = PreferenceUtils.getInt(CMCC_SUPPORTED_KEY, GOOGLE_KEY, 1);
        p.facebook = PreferenceUtils.getInt(CMCC_SUPPORTED_KEY, FACEBOOK_KEY, 1);

        return p;
    }

    public static boolean isWeixinSupported() {
        return PreferenceUtils.getInt(CMCC_SUPPORTED_KEY, WEIXIN_KEY, 1) == 1;
    }

    public static boolean isWeiboSupported() {
        return PreferenceUtils.getInt(CMCC_SUPPORTED_KEY, WEIBO_KEY, 1) == 1;
    }

    public static boolean isCmccSupported() {
        return cmccSupported;
    }
}

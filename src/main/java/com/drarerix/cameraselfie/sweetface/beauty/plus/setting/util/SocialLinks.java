/*
 * Chooses region-specific Facebook and Instagram links from the country code in DeviceUtil's
 * location info. Each getter compares that code against a fixed set of two-letter codes, matching
 * only the all-upper-case or all-lower-case form. When nothing matches, it falls back to a global
 * link. getFacebookAppUrl reads its links from string resources, while the other getters return
 * literal URLs that repeat the public constants rather than referencing them. getLocaleLanguage
 * reads the configuration locale's language instead and is not used by the other methods.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.util;

import android.content.Context;

import com.drarerix.came.util.DeviceUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class SocialLinks {
    /**
     * Per-region Facebook page URLs. getFacebookUrl returns the same strings as literals.
     */
    public static final String FACEBOOK_JAPAN = "https://www.facebook.com/SampleCamJapan";

    /**
     * Short network names; nothing in this class reads them.
     */
    public static final String INSTAGRAM_NAME = "instagram";

    public static final String FACEBOOK_NAME = "facebook";

    public static final String FACEBOOK_INDONESIA = "https://www.facebook.com/SampleCamIndonesia";

    public static final String FACEBOOK_THAILAND = "https://www.facebook.com/SampleCamThailand";

    public static final String FACEBOOK_PHILIPPINES = "https://www.facebook.com/SampleCamPhilippines";

    public static final String TWITTER_NAME = "twitter";

    public static final String FACEBOOK_INDIA = "https://www.facebook.com/SampleCamIndia";

    public static final String FACEBOOK_VIETNAM = "https://www.facebook.com/SampleCamAppVietnam";

    public static final String FACEBOOK_MAIN = "https://www.facebook.com/SampleCam";

    public static final String TWITTER_URL = "https://twitter.com/samplecamcom/";

    /**
     * Holds the same value as FACEBOOK_MAIN.
     */
    public static final String FACEBOOK_PAGE = "https://www.facebook.com/SampleCam";

    public static final String INSTAGRAM_JAPAN = "https://www.instagram.com/samplecam_jp/";

    public static final String INSTAGRAM_KOREA = "https://www.instagram.com/samplecam_kr/";

    public static final String INSTAGRAM_THAILAND = "https://www.instagram.com/samplecam_th/";

    public static final String INSTAGRAM_INDONESIA = "https://www.instagram.com/samplecam_id/";

    public static final String INSTAGRAM_INDIA = "https://www.instagram.com/samplecam_in/";

    public static final String INSTAGRAM_PHILIPPINES = "https://www.instagram.com/samplecam_ph/";

    public static final String INSTAGRAM_MALAYSIA = "https://www.instagram.com/samplecam_my/";

    public static final String INSTAGRAM_VIETNAM = "https://www.instagram.com/samplecam_vn/";

    public static final String INSTAGRAM_BRAZIL = "https://www.instagram.com/samplecam_br/";

    /**
     * The global Instagram page, which is also getInstagramUrl's fallback.
     */
    public static final String INSTAGRAM_APP = "https://www.instagram.com/samplecamapp/";

    /**
     * The "_u/" form of each regional Instagram profile path; getInstagramUserUrl returns matching
     * literals.
     */
    public static final String INSTAGRAM_USER_JAPAN = "https://www.instagram.com/_u/samplecam_jp/";

    public static final String INSTAGRAM_USER_KOREA = "https://www.instagram.com/_u/samplecam_kr/";

    public static final String INSTAGRAM_USER_THAILAND = "https://www.instagram.com/_u/samplecam_th/";

    public static final String INSTAGRAM_USER_INDONESIA = "https://www.instagram.com/_u/samplecam_id/";

    public static final String INSTAGRAM_USER_INDIA = "https://www.instagram.com/_u/samplecam_in/";

    public static final String INSTAGRAM_USER_PHILIPPINES = "https://www.instagram.com/_u/samplecam_ph/";

    public static final String INSTAGRAM_USER_MALAYSIA = "https://www.instagram.com/_u/samplecam_my/";

    public static final String INSTAGRAM_USER_VIETNAM = "https://www.instagram.com/_u/samplecam_vn/";

    public static final String INSTAGRAM_USER_BRAZIL = "https://www.instagram.com/_u/samplecam_br/";

    public static final String INSTAGRAM_APP_LINK = "https://instagram.com/_u/samplecamapp";

    public static final String FACEBOOK_SOUTH_KOREA = "https://www.facebook.com/SampleCamSouthKorea";

    /**
     * Mixed-case codes such as "Jp" match no branch and get the default resource. There are no MY
     * or BR branches here, so those codes get the default too. PH returns the same Indonesia
     * resource as ID. A null country code throws at the first equals call.
     */
    public static String getFacebookAppUrl(Context context) {
        String language = getCountryCode(context);

        if (language.equals("jp") || language.equals("JP")) {
            return context.getString(R.string.facebook_app_japan_url);
        } else if (language.equals("KR") || language.equals("kr")) {
            return context.getString(R.string.facebook_app_keroea_url);
        } else if (language.equals("IN") || language.equals("in")) {
            return context.getString(R.string.facebook_app_meIndia_url);
        } else if (language.equals("ID") || language.equals("id")) {
            return context.getString(R.string.facebook_app_indonesia_url);
        } else if (language.equals("PH") || language.equals("ph")) {
            return context.getString(R.string.facebook_app_indonesia_url);
        } else if (language.equals("VN") || language.equals("vn")) {
            return context.getString(R.string.facebook_app_vietnam_url);
        } else if (language.equals("th") || language.equals("TH")) {
            return context.getString(R.string.facebook_app_thailand_url);
        } else {
            return context.getString(R.string.facebook_app_attention_url);
        }
    }

    /**
     * Covers nine codes, adding MY and BR beyond the Facebook getters. For example, "br" yields
     * the Brazil "_u" path and "US" yields the global samplecamapp link.
     */
    public static String getInstagramUserUrl(Context context) {
        String language = getCountryCode(context);
        if (language.equals("jp") || language.equals("JP")) {
            return "https://www.instagram.com/_u/samplecam_jp/";
        } else if (language.equals("KR") || language.equals("kr")) {
            return "https://www.instagram.com/_u/samplecam_kr/";
        } else if (language.equals("ID") || language.equals("id")) {
            return "https://www.instagram.com/_u/samplecam_id/";
        } else if (language.equals("my") || language.equals("MY")) {
            return "https://www.instagram.com/_u/samplecam_my/";
        } else if (language.equals("PH") || language.equals("ph")) {
            return "https://www.instagram.com/_u/samplecam_ph/";
        } else if (language.equals("VN") || language.equals("vn")) {
            return "https://www.instagram.com/_u/samplecam_vn/";
        } else if (language.equals("th") || language.equals("TH")) {
            return "https://www.instagram.com/_u/samplecam_th/";
        } else if (language.equals("IN") || language.equals("in")) {
            return "https://www.instagram.com/_u/samplecam_in/";
        } else if (language.equals("BR") || language.equals("br")) {
            return "https://www.instagram.com/_u/samplecam_br/";
        } else {
            return "https://instagram.com/_u/samplecamapp";
        }
    }

    /**
     * Reads the deprecated Configuration.locale field and returns a language code such as "ja",
     * not the country code the other getters compare.
     */
    public static String getLocaleLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Uses the same seven codes in the same order as getFacebookAppUrl, but PH maps to the
     * Philippines page here. For example, "VN" gives the Vietnam page and "FR" gives the main
     * page.
     */
    public static String getFacebookUrl(Context context) {
        String language = getCountryCode(context);
        if (language.equals("jp") || language.equals("JP")) {
            return "https://www.facebook.com/SampleCamJapan";
        } else if (language.equals("KR") || language.equals("kr")) {
            return "https://www.facebook.com/SampleCamSouthKorea";
        } else if (language.equals("IN") || language.equals("in")) {
            return "https://www.facebook.com/SampleCamIndia";
        } else if (language.equals("ID") || language.equals("id")) {
            return "https://www.facebook.com/SampleCamIndonesia";
        } else if (language.equals("PH") || language.equals("ph")) {
            return "https://www.facebook.com/SampleCamPhilippines";
        } else if (language.equals("VN") || language.equals("vn")) {
            return "https://www.facebook.com/SampleCamAppVietnam";
        } else if (language.equals("th") || language.equals("TH")) {
            return "https://www.facebook.com/SampleCamThailand";
        } else {
            return "https://www.facebook.com/SampleCam";
        }
    }

    /**
     * Matches getInstagramUserUrl branch for branch, returning the plain profile URLs instead of
     * the "_u" ones. For example, "TH" gives the samplecam_th page.
     */
    public static String getInstagramUrl(Context context) {
        String language = getCountryCode(context);
        if (language.equals("jp") || language.equals("JP")) {
            return "https://www.instagram.com/samplecam_jp/";
        } else if (language.equals("KR") || language.equals("kr")) {
            return "https://www.instagram.com/samplecam_kr/";
        } else if (language.equals("ID") || language.equals("id")) {
            return "https://www.instagram.com/samplecam_id/";
        } else if (language.equals("my") || language.equals("MY")) {
            return "https://www.instagram.com/samplecam_my/";
        } else if (language.equals("PH") || language.equals("ph")) {
            return "https://www.instagram.com/samplecam_ph/";
        } else if (language.equals("VN") || language.equals("vn")) {
            return "https://www.instagram.com/samplecam_vn/";
        } else if (language.equals("th") || language.equals("TH")) {
            return "https://www.instagram.com/samplecam_th/";
        } else if (language.equals("IN") || language.equals("in")) {
            return "https://www.instagram.com/samplecam_in/";
        } else if (language.equals("BR") || language.equals("br")) {
            return "https://www.instagram.com/samplecam_br/";
        } else {
            return "https://www.instagram.com/samplecamapp/";
        }
    }

    /**
     * Returns the code as-is with no case normalisation, which is why every getter tests both the
     * upper-case and lower-case forms.
     */
    private static final String getCountryCode(Context context) {
        return DeviceUtil.getLocationInfo(context).getCountry_code();
    }
}

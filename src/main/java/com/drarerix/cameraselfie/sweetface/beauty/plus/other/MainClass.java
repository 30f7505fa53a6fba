package com.drarerix.cameraselfie.sweetface.beauty.plus.other;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.drarerix.adfactory.a.AdCenter;
import com.drarerix.adfactory.a.BannerGListener;
import com.drarerix.adfactory.a.NTBNListener;
import com.drarerix.camera.oncrash.SecurityUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.AdsUtil;

import java.util.Locale;

public class MainClass {
    public static String TAG = "AdsUtil";

    public static String UrlAppConfig;

    public static void getAppMore(final Activity activity) {
        try {

            final FlurryAgent.Builder flurryAgent = new FlurryAgent.Builder();
            flurryAgent.build(activity, AdsUtil.id_flurry);

            final FlurryConfig instance = FlurryConfig.getInstance();
            instance.registerListener(new FlurryConfigListener() {
                @Override
                public void onFetchSuccess() {
                    instance.activateConfig();
                }

                @Override
                public void onFetchNoChange() {
                    Log.d(TAG, UrlAppConfig);
                }

                @Override
                public void onFetchError(boolean b) {
                    UrlAppConfig = "https://next.json-generator.com/api/json/get/4k1wWSsd_";
                    new GetDataAppConfig(activity, UrlAppConfig).execute();
                }

                @Override
                public void onActivateComplete(boolean b) {
                    UrlAppConfig = instance.getString("url", "https://next.json-generator.com/api/json/get/4k1wWSsd_");
                    Log.d(TAG, UrlAppConfig);
                    new GetDataAppConfig(activity, UrlAppConfig).execute();
                }
            });
            instance.fetchConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void redirectUser(Activity activity) {
        String code = getUserCountry(activity);
        if ("cn".equalsIgnoreCase(code) || "hk".equalsIgnoreCase(code) || "tw".equalsIgnoreCase(code)) {
            if (!ModUtils.isNetworkAvailable(activity)) {
                activity.finish();
                Toast.makeText(activity, "Something went wrong with your connection, please check and try again.", Toast.LENGTH_LONG).show();
            } else {
                MoreApps.showMoreApp(activity, true);

            }
        }
    }


    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static void setDefaultAds(Activity activity) {
        AdCenter.setDefaultAdsFlurry(activity, "run_app",
                SecurityUtils.decode(""),
                SecurityUtils.decode(""),
                SecurityUtils.decode(""), "id_fb_ma_hoa", 1, 1);
        AdCenter.setDefaultAdsFlurry(activity,
                "viewer_file", SecurityUtils.decode(""),
                SecurityUtils.decode(""),
                SecurityUtils.decode(""), "id_fb_ma_hoa", 1, 1);
        AdCenter.setDefaultAdsFlurry(activity, "back_file",
                SecurityUtils.decode(""),
                SecurityUtils.decode(""),
                SecurityUtils.decode(""), "id_fb_ma_hoa", 1, 1);
        AdCenter.setDefaultAdsFlurry(activity, "back_app",
                SecurityUtils.decode(""),
                SecurityUtils.decode(""),
                SecurityUtils.decode(""), "id_fb_ma_hoa", 1, 1);
        AdCenter.setDefaultAdsFlurry(activity, "btn_ads",
                SecurityUtils.decode(""),
                SecurityUtils.decode(""),
                SecurityUtils.decode(""), "id_fb_ma_hoa", 1, 1);
    }

    public static void showBannerOverView(String typeFile, Activity activity, int viewId) {
        AdCenter.showBannerG(typeFile,
                activity,
                viewId,
                new BannerGListener() {
                    @Override
                    public void onLoaded(String id) {

                    }

                    @Override
                    public void onError(String err) {
                        Log.e("banner", "Error" + err);
                    }
                });
    }

    public static void showBannerWithNameView(String namePlacement, Activity activity, String nameView) {
        AdCenter.showBanner(namePlacement, activity, nameView, new NTBNListener() {
            @Override
            public void onFinish(boolean succeed, String moreInfo) {
                Log.e(TAG, "showBannerWithNameView" + moreInfo);
            }
        });
    }

    public static void showBannerWithView(String namePlacement, Activity activity, ViewGroup adContainer) {
        AdCenter.showBanner(namePlacement, activity, adContainer, new NTBNListener() {
            @Override
            public void onFinish(boolean succeed, String moreInfo) {
                Log.e(TAG, "showBannerWithView" + moreInfo);

            }
        });
    }

    public static void showNativeWithNameView(String namePlacement, Activity activity, String nameView) {
        AdCenter.showNative(namePlacement, activity, nameView, new NTBNListener() {
            @Override
            public void onFinish(boolean succeed, String moreInfo) {
                Log.e(TAG, "showNativeWithNameView" + moreInfo);

            }
        });
    }

    public static void showNativeWithView(String namePlacement, Activity activity, ViewGroup adContainer) {
        AdCenter.showNative(namePlacement, activity, adContainer, new NTBNListener() {
            @Override
            public void onFinish(boolean succeed, String moreInfo) {
                Log.e(TAG, "showNativeWithView" + moreInfo);

            }
        });
    }
}

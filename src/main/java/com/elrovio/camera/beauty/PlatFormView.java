/*
 * A layout of share buttons that sends a photo or video to a chosen app. setShareData stores the
 * content and mode, then inflates the buttons. A single ShareClickListener maps each button to
 * shareToApp, which tells the ShareListener, starts the share through a file provider and logs an
 * event named after the mode. Which buttons appear depends on the device location; when the
 * location or its country code is missing, nothing is inflated.
 */
package com.elrovio.camera.beauty;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvozo.countrylocation.LocationBean;
import com.drarerix.came.statistics.AppsFlyerTracker;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.common.FileProviderUtils;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class PlatFormView extends RelativeLayout {

    final String tag = "PlatFormView";
    private boolean photoMode;
    private String shareContent;
    private Context context;
    private ShareListener shareListener;

    /**
     * One listener instance serves every button and looks at the clicked view's id.
     */
    private View.OnClickListener clickListener = new ShareClickListener(this);

    public PlatFormView(Context context) {
        super(context);
        initContext(context);
    }

    public void setOnClickPlatformListener(ShareListener onClickPlatformListener) {
        this.shareListener = onClickPlatformListener;
    }

    /**
     * The buttons are inflated here, so they exist only after this call, and the mode set here
     * also decides which layout is used.
     */
    public void setShareData(String shareContent, boolean isPhotoMode) {
        this.shareContent = shareContent;
        this.photoMode = isPhotoMode;
        showPlatforms();
    }

    public PlatFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    private void showPlatforms() {
        LocationBean locationBean = DeviceUtil.getLocation(context);
        if(locationBean!=null){
            String countryCode=locationBean.getCountry_code();
            if(!TextUtils.isEmpty(countryCode)){
                // The third button appears only for country code "JP" in photo mode; other
                // regions, and video mode, get the two-button layout.
                if (("JP".equalsIgnoreCase(countryCode))&&photoMode) {
                    View.inflate(context, R.layout.ar_pop_share_platform_jp_new, this);
                    findViewById(R.id.iv_share_platform_twitter).setOnClickListener(clickListener);
                } else {
                    View.inflate(context, R.layout.ar_pop_share_platform_new, this);
                }
                findViewById(R.id.iv_share_platform_ins).setOnClickListener(clickListener);
                findViewById(R.id.iv_share_platform_facebook).setOnClickListener(clickListener);
            }
        }
    }

    public PlatFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    @TargetApi(21)
    public PlatFormView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initContext(context);
    }

    public interface ShareListener {

        void onShareStart(String platformName);

        void onShareComplete();
    }



    /**
     * onShareStart fires before the attempt, and onShareComplete fires only if the share call
     * returns without ActivityNotFoundException. On that exception a toast names the platform and
     * no completion is reported; other exceptions propagate.
     */
    void shareToApp(String packageName, String platformName) {
        if (shareListener != null) {
            shareListener.onShareStart(platformName);
        }
        try {
            if (photoMode) {
                FileProviderUtils.sharePhotoToApp(context, packageName, shareContent);
                AppsFlyerTracker.trackEvent(context, "photo_share");
            } else {
                FileProviderUtils.shareVideoToApp(context, packageName, shareContent);
                AppsFlyerTracker.trackEvent(context, "video_share");

            }
            if (shareListener != null) {
                shareListener.onShareComplete();
            }
        } catch (ActivityNotFoundException e) {
            // The platform name fills the format argument of the not-installed message.
            ToastUtils.show(context, String.format(context.getString(R.string.share_app_not_installed), platformName));
        }

    }



}

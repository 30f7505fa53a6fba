/*
 * Binds one banner row of a RecyclerView: when the network is up and the user has no active
 * subscription it shows the banner item's picture, otherwise it clears that picture and shows the
 * operation item's image in a taller row. The constructor caches the child views, sends row clicks
 * to itemListener unless clickBlocked is set, and shrinks the 300 by 250 dp ad container to fit
 * the screen width. bindBanner acts only on items flagged as tracked and clears that flag, so each
 * flagged item is laid out once. Video playback events go to the owning BannerAdapter on the UI
 * thread.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.widget.CircleImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.banner.RandomTipBannerItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;
import app.beauty.pref.SubscribePrefs;

public class AdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Receives the row position on click; it is set through setItemListener and may stay null, in
     * which case clicks are ignored.
     */
    BannerClickListener itemListener;
    BannerAdCallback callback;
    private RatioRelativeLayout rootLayout;
    ImageView iconImage;
    ImageView topLeftImage;
    private RelativeLayout ad_bg;
    ImageView contentImage;
    ImageView topCoverImage;
    ImageView backgroundImage;
    private CircleImageView noNetworkImage;
    View root;
    ViewGroup.LayoutParams layoutParams;
    /**
     * When true, row clicks are dropped; bindBanner resets it to false on each bind that gets past
     * the tracked check.
     */
    boolean clickBlocked = false;
    private BannerAdapter bannerCallback;
    int videoWidth;
    int videoHeight;
    float scale;
    View adView;


    public void onVideoPlay() {
        // Posts to the UI thread so that bannerCallback runs there, whichever thread reports
        // playback.
        ThreadUtils.runOnUiThread(() -> {
            bannerCallback.onVideoPlay();
        });
    }

    public void onVideoPause() {
    }

    public void onVideoStart() {
    }

    public void onVideoEnd() {
        ThreadUtils.runOnUiThread(() -> {
            bannerCallback.onVideoComplete();
        });
    }

    public AdViewHolder(View itemView, BannerAdapter callback) {
        super(itemView);
        iconImage = (ImageView) itemView.findViewById(R.id.iv_ad_icon);
        topLeftImage = (ImageView) itemView.findViewById(R.id.iv_ad_top_left);
        contentImage = (ImageView) itemView.findViewById(R.id.iv_content);
        topCoverImage = (ImageView) itemView.findViewById(R.id.iv_ad_top_cover);
        backgroundImage = (ImageView) itemView.findViewById(R.id.iv_ad_bg);
        rootLayout = (RatioRelativeLayout) itemView.findViewById(R.id.rrl_bg);
        root = itemView;
        layoutParams = itemView.getLayoutParams();
        noNetworkImage = (CircleImageView) itemView.findViewById(R.id.iv_content_no_network);
        bannerCallback = callback;
        // Expects the view's tag to hold the Integer row position; a missing tag fails at the
        // unboxing cast, before the listener check is reached.
        itemView.setOnClickListener(v -> {
            int position = (Integer) itemView.getTag();
            if (itemListener != null && !clickBlocked) {
                itemListener.onItemClick(position);
            }
        });
        ad_bg = (RelativeLayout) itemView.findViewById(R.id.csav_ad_view);

        // Fits the ad container's 300 dp width to 290/375 of the screen's short side. For example,
        // a 1080 px short side at density 3 gives 1080 * 290 / 375 = 835.2, and 835.2 divided by
        // 900 px is about 0.928.
        scale = DeviceUtils.getScreenShortSide() * 290 / 375f / DeviceUtils.dpToPxInt(300);
        videoWidth = DeviceUtils.dpToPxInt(300);
        videoHeight = DeviceUtils.dpToPxInt(250);
        // The pivot sits at top centre, so scaling shrinks the container toward its top edge and
        // keeps it centred horizontally.
        ad_bg.setPivotX(videoWidth / 2f);
        ad_bg.setPivotY(0);

        ad_bg.setScaleX(scale);
        ad_bg.setScaleY(scale);
    }


    public void bindBanner(Activity activity, int position, RandomTipBannerItem item) {
        // Items not flagged as tracked are left untouched. Clearing the flag below makes a repeat
        // bind of the same item do nothing until the flag is set again.
        if (!item.isTracked())
            return;
        boolean isPremieum = SubscribePrefs.isNotExpired();
        boolean hasAd = false;
        clickBlocked = false;
        item.setTracked(false);
        // Hides every optional view before the branch below picks what to show, because a recycled
        // holder may still carry a previous row's state.
        iconImage.setVisibility(View.GONE);
        topLeftImage.setVisibility(View.GONE);
        ad_bg.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.GONE);
        item.setEnabled(false);
        // Row heights scale from a 375-wide design. On a 1080 px short side, 272 gives 783 px here
        // and 242 gives 696 px for the content layout; the offline branch raises the row to 369,
        // or 1062 px.
        layoutParams.height = (int) (DeviceUtils.getScreenShortSide() * 1f / 375f * 272f);
        root.setLayoutParams(layoutParams);
        RatioRelativeLayout.LayoutParams contentLayout = (RatioRelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        contentLayout.width = -1;
        contentLayout.height = (int) (DeviceUtils.getScreenShortSide() * 1f / 375f * 242f);
        rootLayout.setLayoutParams(contentLayout);
        boolean networkAvailable = ContextChecker.isNetworkAvailable((Context) activity);
        // No ad image is attached here, so the ad blocks below never run
        ImageView adImage = null;

        if (this.callback != null) {
            // The optional ad callback gets onHidden at the start of every bind that passes the
            // tracked check.
            callback.onHidden();
        }
        // When online and not subscribed, shows the banner picture and marks the item to use its
        // sub item; otherwise falls back to the operation item's image.
        if (networkAvailable && !isPremieum) {
            ad_bg.setVisibility(View.INVISIBLE);
            contentImage.setVisibility(View.VISIBLE);
            contentImage.setImageResource(item.getBannerItem().getPictureRes());
            noNetworkImage.setVisibility(View.GONE);
            item.setUseSubItem(true);
            if (itemListener != null) {
                item.getBannerItem();
            }
        } else {
            contentImage.setVisibility(View.VISIBLE);
            item.setUseSubItem(false);
            // Clears the content image so a recycled holder shows no stale picture behind the
            // fallback image.
            contentImage.setImageDrawable(null);
            layoutParams.height = (int) (DeviceUtils.getScreenShortSide() * 1f / 375f * 369f);
            root.setLayoutParams(layoutParams);
            noNetworkImage.setVisibility(View.VISIBLE);
            noNetworkImage.setImageResource(item.getOperationItem().getImageRes());
        }

        if (adImage != null) {
            RelativeLayout.LayoutParams adLayout = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
            adLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            adLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (adImage != null && networkAvailable && item.isReady() && !isPremieum) {
            contentImage.setVisibility(View.VISIBLE);
            noNetworkImage.setVisibility(View.GONE);
            new VideoAdLoader(this, item, position, activity);
            if (activity != null) {
                try {
                    if (activity.getString(R.string.ad_slot_banner_topbanner2).equals(null)
                            && (AbTestUtils.isIntuitiveUiEnabled(activity,
                            ABTestDataEnum.HOME_BANNER_VIDEO_TEST_A.getCode())
                            || AbTestUtils.isIntuitiveUiEnabled(activity, ABTestDataEnum.HOME_BANNER_VIDEO_TEST_B.getCode()))
                            && "video".equals(null)) {
                        return;
                    }
                } catch (NullPointerException e) {
                    Debug.c(e);
                    return;
                }
            }
            hasAd = true;
        }
    }

    boolean playing;

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setItemListener(BannerClickListener clickListener) {
        this.itemListener = clickListener;
    }

    /**
     * A null Boolean fails when it is unboxed into the primitive field.
     */
    public void setClickBlocked(Boolean block) {
        this.clickBlocked = block;
    }

    public void setCallback(BannerAdCallback callback) {
        this.callback = callback;
    }

    public interface BannerAdCallback {
        void onShown();

        void onHidden();
    }

}

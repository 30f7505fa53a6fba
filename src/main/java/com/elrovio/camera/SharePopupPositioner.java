/*
 * Runnable that places the story-share tip 12 dp above an anchor view, using both views' measured
 * sizes and the anchor's on-screen location. Normally the tip is centred on the anchor. When
 * centring would leave less than 20 dp on the left, the tip is pinned 20 dp from the left and its
 * arrow is moved so it still points at the anchor.
 */
package com.elrovio.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class SharePopupPositioner implements Runnable {
    final ArVideoConfirmActivity activity;
    final View view;

    SharePopupPositioner(ArVideoConfirmActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.storyShareTipView.getLayoutParams();
        float padding = DeviceUtils.dpToPx(20.0f);
        // Example at 3 px per dp: padding 60, tip width 600, anchor at x 100 and 120 wide, so its
        // centre is 160; 660 > 160, so the tip is pinned.
        if ((padding + activity.storyShareTipView.getWidth()) > (location[0] + view.getWidth() / 2)) {
            params.leftMargin = (int) padding;
            params.topMargin = location[1] - activity.storyShareTipView.getHeight() - DeviceUtils.dpToPxInt(12.0f);
            activity.storyShareTipView.setLayoutParams(params);

            ImageView iv_fb_share_arrow = activity.storyShareTipView.findViewById(R.id.iv_fb_share_arrow);
            LinearLayout.LayoutParams layoutParamsForArrow = (LinearLayout.LayoutParams) iv_fb_share_arrow.getLayoutParams();
            int showPopWinWidth = activity.storyShareTipView.getWidth();
            // Equals the distance from the tip's centre to the anchor's centre; in the example, 60
            // + 300 − 60 − 100 = 200 px.
            float rightMargin = padding + showPopWinWidth / 2 - view.getWidth()/2 - location[0];
            layoutParamsForArrow.rightMargin = (int) rightMargin;
            iv_fb_share_arrow.setLayoutParams(layoutParamsForArrow);
        } else {
            // With the anchor at x 800 and 120 wide, its centre is 860 ≥ 660, so the left margin
            // is 860 − 300 = 560.
            params.leftMargin = location[0] + view.getWidth() / 2 - activity.storyShareTipView.getWidth() / 2;
            params.topMargin = location[1] - activity.storyShareTipView.getHeight() - DeviceUtils.dpToPxInt(12.0f);
            activity.storyShareTipView.setLayoutParams(params);
        }
    }
}

package com.drarerix.came.widget;

import android.content.Context;
import android.support.annotation.IntDef;

import com.renvozo.library.h.app.AppUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseShareFragment.ShareItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * The share targets offered for a saved photo or video: the HD share when the album edit is on,
 * then the apps that are installed, then email. The dialogs add "More" themselves.
 */
public class ShareItemFactory {

    public static final int MEDIA_IMAGE = 0;
    public static final int MEDIA_VIDEO = 1;

    @IntDef({MEDIA_IMAGE, MEDIA_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaType {
    }

    /** Name and package of each app target, in the order shown. */
    private static final String[][] APPS = {
            {"Instagram", "com.instagram.android"},
            {"Facebook", "com.facebook.katana"},
            {"WhatsApp", "com.whatsapp"},
            {"Line", "jp.naver.line.android"},
            {"WeChat", "com.tencent.mm"},
            {"WeChatMoments", "com.tencent.mm"},
            {"Twitter", "com.twitter.android"},
    };

    /** The picture of each app target, in the order of APPS. */
    private static final int[] APP_ICONS = {R.drawable.share_instagram, R.drawable.share_facebook, R.drawable.share_whatsapp,
            R.drawable.share_line, R.drawable.share_wechat, R.drawable.share_wechat_moments, R.drawable.share_twitter};

    public static List<ShareItem> create(Context context, boolean isEditAlbumOn, @MediaType int mediaType) {
        List<ShareItem> items = new ArrayList<>();
        if (isEditAlbumOn && mediaType == MEDIA_IMAGE) {
            items.add(new ShareItem("hd_share", context.getString(R.string.hd_share), null, R.drawable.share_hd));
        }
        for (int i = 0; i < APPS.length; i++) {
            if (AppUtils.isInstalled(APPS[i][1])) {
                items.add(new ShareItem(APPS[i][0], APPS[i][1], APP_ICONS[i]));
            }
        }
        items.add(new ShareItem("Email", null, R.drawable.share_email));
        return items;
    }
}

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

    public static List<ShareItem> create(Context context, boolean isEditAlbumOn, @MediaType int mediaType) {
        List<ShareItem> items = new ArrayList<>();
        if (isEditAlbumOn && mediaType == MEDIA_IMAGE) {
            items.add(new ShareItem("hd_share", context.getString(R.string.hd_share), null, 0));
        }
        for (String[] app : APPS) {
            if (AppUtils.isInstalled(app[1])) {
                items.add(new ShareItem(app[0], app[1], 0));
            }
        }
        items.add(new ShareItem("Email", null, 0));
        return items;
    }
}

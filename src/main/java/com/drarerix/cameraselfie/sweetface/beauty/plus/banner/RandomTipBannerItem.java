/*
 * Banner entry with view type 4 that shows a randomly chosen tip pair. On a tap it either defers
 * to a BannerResourceItem or opens the AR deep link. pickTipIds draws and caches the string ids.
 * The other fields are texts and flags stored for callers, read back only through their getters.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import android.app.Activity;
import android.net.Uri;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;

import java.util.Random;

public class RandomTipBannerItem extends BannerItem {


    /**
     * Three groups of three: indices 0 to 2 are titles, 3 to 5 one set of contents, and 6 to 8
     * another set. Position within a group ties a title to its contents.
     */
    private static final int[] tipStringIds = new int[]{
            R.string.today_surprise, R.string.editor_advise, R.string.sponsorship
            , R.string.today_surprise_content, R.string.editor_advise_content, R.string.ths_surpport_content
            , R.string.today_surprise_content_b, R.string.editor_advise_content_b,R.string.ths_surpport_content
    };
    /**
     * Last pair returned by pickTipIds, reused until a forced update.
     */
    private int[] cachedTipIds;
    private String title, subtitle, link;
    private boolean tracked;
    private boolean enabled;
    /**
     * 是否使用子条目展示
     */
    private boolean useSubItem;
    private boolean pinned;
    private boolean ready;

    private BannerResourceItem bannerItem;

    /**
     * 运营广告条目！
     */
    private OperationBannerItem operationItem;

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public void handleClick(Activity activity) {
        BannerResourceItem item = getBannerItem();
        //有子条目时交给子条目处理 否则跳转连接beautyplus://zipai?mode=ar
        if (useSubItem && item != null) {
            getBannerItem().handleClick(activity);
        } else {
            String link = OperationBannerItem.AR_URL;
            Uri uri = Uri.parse(link);
            UrlUtil.openUri(activity, uri,true);
        }
    }


    public int[] pickTipIds(boolean forceUpdate) {
        if (!forceUpdate && cachedTipIds != null) {
            return cachedTipIds;
        }
        // A new Random is made on each draw, so a forced update can return the same pair again.
        Random random = new Random();
        // Index i in 0 to 2 pairs title i with content i+6, so entries 3 to 5 are never returned.
        // For example, i=1 gives editor_advise with editor_advise_content_b.
        int randomTipIndex = random.nextInt(3);
        int[] ids = new int[]{tipStringIds[randomTipIndex], tipStringIds[randomTipIndex + 6]};
        cachedTipIds = ids;
        return ids;
    }

    public void setTracked(boolean tracked) {
        this.tracked = tracked;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setUseSubItem(boolean useSubItem) {
        this.useSubItem = useSubItem;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public BannerResourceItem getBannerItem() {
        return bannerItem;
    }

    public void setPinned(boolean isPinned) {
        this.pinned = isPinned;
    }

    public OperationBannerItem getOperationItem() {
        return operationItem;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isTracked() {
        return tracked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isUseSubItem() {
        return useSubItem;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isReady() {
        return ready;
    }

}

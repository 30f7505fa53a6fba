/*
 * Serializable holder of share and routing values parsed from a deep-link Uri. generateWebEntity
 * copies the known query parameters and the host into a new instance and derives the copywriting
 * text. It also resolves a package name for facebook, twitter or instagram when that app is
 * installed. needShare then decides whether the entity should trigger a share. Setters only
 * assign, so fields derived by the static helpers are never recomputed.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.common.FileProviderUtils;

import java.io.Serializable;

public class WebEntity implements Serializable {

    /**
     * String fields start null and stay null for any query parameter missing from the Uri.
     */
    private String mPlatform = null;
    private String mText = null;
    private String mItem = null;
    private String mImage = null;

    /**
     * Only handlePlatform fills this, and only when the matching app is installed.
     */
    private String mPlatformPackage = null;


    private String mTitle = null;
    private String mDescription = null;
    private String mLink = null;

    /**
     * Derived by handleCopyWriting, so it is non-null after a generateWebEntity call that finishes
     * without an exception.
     */
    private String mCopyWriting = null;
    /**
     * Only setHasPush changes this flag. needShare treats true as a reason not to share.
     */
    private boolean mHasPush = false;



    private String mMode = null;
    private String mTheme = null;
    private String mHost = null;


    private String mFacula = null;
    private String mFilter = null;
    private String mFunction = null;
    private String mCategory = null;
    private String mKeyWord = null;


    /**
     * generateWebEntity leaves this false. Only setFromBanner changes it.
     */
    private boolean isFromBanner = false;

    public boolean isFromBanner() {
        return isFromBanner;
    }

    public void setFromBanner(boolean fromBanner) {
        isFromBanner = fromBanner;
    }

    /**
     * A null uri still yields an entity: handleCopyWriting sets empty copywriting and
     * handlePlatform returns early. Any exception, such as the UnsupportedOperationException that
     * getQueryParameter throws for a non-hierarchical Uri like mailto:x, is logged and the partly
     * filled entity is returned.
     */
    public static WebEntity generateWebEntity(Uri uri) {
        WebEntity entity = new WebEntity();
        try {
            if (uri != null) {
                entity.setPlatform(uri.getQueryParameter(WebConstants.PARAM_PLATFORM));
                entity.setImage(uri.getQueryParameter(WebConstants.PARAM_IMAGE));
                entity.setItem(uri.getQueryParameter(WebConstants.PARAM_ITEM));
                entity.setText(uri.getQueryParameter(WebConstants.PARAM_TEXT));

                entity.setTitle(uri.getQueryParameter(WebConstants.PARAM_TITLE));
                entity.setDescription(uri.getQueryParameter(WebConstants.PARAM_DESCRIPTION));
                entity.setLink(uri.getQueryParameter(WebConstants.PARAM_LINK));

                entity.setMode(uri.getQueryParameter(WebConstants.PARAM_MODE));
                entity.setTheme(uri.getQueryParameter(WebConstants.PARAM_THEME));
                // The host comes from the Uri itself, not from a query parameter.
                entity.setHost(uri.getHost());

                entity.setFacula(uri.getQueryParameter(WebConstants.PARAM_FACULA));
                entity.setFilter(uri.getQueryParameter(WebConstants.PARAM_FILTER));
                entity.setFunction(uri.getQueryParameter(WebConstants.PARAM_FUNCTION));
                entity.setCategory(uri.getQueryParameter(WebConstants.PARAM_CATEGORY));
                entity.setKeyWord(uri.getQueryParameter(WebConstants.PARAM_KEYWORD));
            }
            // Both helpers read fields set above, so they must run after the copies.
            handleCopyWriting(entity);
            handlePlatform(entity);
        } catch (Exception e) {
            Debug.c(e);
        }

        return entity;
    }


    private static void handleCopyWriting(WebEntity entity) {
        String copyWriting = "";
        // Non-empty text is used verbatim, and title, description and link are ignored.
        if (!TextUtils.isEmpty(entity.getText())) {
            copyWriting = entity.getText();
            entity.setCopyWriting(copyWriting);
        } else {
            if (!TextUtils.isEmpty(entity.getTitle())) {
                copyWriting = copyWriting + entity.getTitle() + " ";
            }

            if (!TextUtils.isEmpty(entity.getDescription())) {
                copyWriting = copyWriting + entity.getDescription() + " ";
            }

            if (!TextUtils.isEmpty(entity.getLink())) {
                copyWriting = copyWriting + entity.getLink();
            }

            entity.setCopyWriting(copyWriting);
        }
    }

    private static void handlePlatform(WebEntity entity) {
        // A null or empty platform leaves the package null.
        if (TextUtils.isEmpty(entity.getPlatform())) {
            return;
        }

        String platform = entity.getPlatform();
        Application app = BaseApplication.getApplication();
        // Matching is exact and lowercase, so "Facebook" falls to the default case and gets no
        // package. A String switch would throw on null, which the check above excludes.
        switch (platform) {
            case WebConstants.PLATFORM_FACEBOOK:
                // The package is recorded only if that app is installed. A missing app leaves it
                // null.
                if (FileProviderUtils.isAppInstalled(app, "com.facebook.katana")) {
                    entity.setPlatformPackage("com.facebook.katana");
                }
                break;
            case WebConstants.PLATFORM_TWITTER:
                if (FileProviderUtils.isAppInstalled(app, "com.twitter.android")) {
                    entity.setPlatformPackage("com.twitter.android");
                }
                break;
            case WebConstants.PLATFORM_INSTAGRAM:
                if (FileProviderUtils.isAppInstalled(app, "com.instagram.android")) {
                    entity.setPlatformPackage("com.instagram.android");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断一个webEntity是否需要处理分享操作
     */
    public static boolean needShare(WebEntity entity) {
        // Returns true only for a non-null entity that has no push flag and a non-empty platform.
        if (entity != null) {
            //如果没有push渠道过来
            if (!entity.isHasPush()) {
                //如果指定了分享平台
                if (!TextUtils.isEmpty(entity.getPlatform())) {
                    return true;
                }
            }
        }

        return false;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getCopyWriting() {
        return mCopyWriting;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getFacula() {
        return mFacula;
    }

    public String getFilter() {
        return mFilter;
    }

    public String getFunction() {
        return mFunction;
    }

    public String getHost() {
        return mHost;
    }

    public String getImage() {
        return mImage;
    }

    public String getItem() {
        return mItem;
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    public String getLink() {
        return mLink;
    }

    public String getMode() {
        return mMode;
    }

    public String getPlatform() {
        return mPlatform;
    }

    /**
     * Null unless handlePlatform found the app installed.
     */
    public String getPlatformPackage() {
        return mPlatformPackage;
    }

    public String getText() {
        return mText;
    }

    public String getTheme() {
        return mTheme;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isHasPush() {
        return mHasPush;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public void setCopyWriting(String copyWriting) {
        mCopyWriting = copyWriting;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setFacula(String facula) {
        mFacula = facula;
    }

    public void setFilter(String filter) {
        mFilter = filter;
    }

    public void setFunction(String function) {
        mFunction = function;
    }

    /**
     * Setting this to true makes needShare return false.
     */
    public void setHasPush(boolean hasPush) {
        mHasPush = hasPush;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public void setItem(String item) {
        mItem = item;
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setMode(String mode) {
        mMode = mode;
    }

    /**
     * Changing the platform afterwards does not update the platform package.
     */
    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void setPlatformPackage(String platformPackage) {
        mPlatformPackage = platformPackage;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTheme(String theme) {
        mTheme = theme;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}

/*
 * Decides where an app link goes and whether this version can open it, all in one private route
 * method. Every public entry point ends up there. The open and handleUri methods pass a real
 * activity, so route also starts the screen. The isSupported checks pass a null activity instead,
 * so the same switch only answers yes or no. Links are tested in a fixed order: http and https
 * first, then market and intent prefixes, then the app's own schemes, whose host and sometimes
 * path pick the screen.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drarerix.came.util.GoFunctionUtils;

/**
 * Routes the app's deep links (beautyplus:// and mzxj://) to the screens that GoFunctionUtils
 * opens; web links open in WebActivity, market and intent links in the system.
 */
public class UrlUtil {

    /**
     * Matches on the prefix of the whole string and is case-sensitive; a null or empty string is
     * false.
     */
    public static boolean isSupportedScheme(String uri) {
        return !TextUtils.isEmpty(uri)
                && (uri.startsWith(WebConstants.SCHEME_BEAUTYPLUS) || uri.startsWith(WebConstants.SCHEME_MZXJ));
    }

    /** True for an app link that this version can open. */
    public static boolean isSupportedUri(String uri) {
        // A dry run: with a null activity route opens nothing and never reads the entity, so
        // passing null for it is harmless.
        return isSupportedScheme(uri) && route(null, Uri.parse(uri), null);
    }

    /** True for an app link that this version cannot open, which asks for an update. */
    public static boolean isUnsupported(String uri) {
        // For example, a link with a supported scheme, host "goto" and path "/other" passes the
        // scheme test but route returns false, so it counts as unsupported.
        return isSupportedScheme(uri) && !isSupportedUri(uri);
    }

    public static boolean isSpecialUrl(String uri) {
        return isUnsupported(uri);
    }

    public static void open(Activity activity, Uri uri) {
        // Drops the result of handleUri, so the caller cannot tell whether anything opened.
        openUri(activity, uri);
    }

    public static void openUri(Activity activity, Uri uri) {
        handleUri(activity, uri);
    }

    public static void openUri(Activity activity, Uri uri, boolean fromBanner) {
        handleUri(activity, uri, fromBanner);
    }

    public static boolean handleUri(Activity activity, Uri uri) {
        // Links opened without a flag are treated as not coming from a banner.
        return handleUri(activity, uri, false);
    }

    /** Returns false when the link names nothing that this version can open. */
    public static boolean handleUri(Activity activity, Uri uri, boolean fromBanner) {
        // A missing activity returns false here, before route, so this method never does the dry
        // run that isSupportedUri does.
        if (activity == null || uri == null) {
            return false;
        }
        // The entity is built from the link itself, so its flags and parameters come from the
        // URI's query.
        WebEntity entity = WebEntity.generateWebEntity(uri);
        entity.setFromBanner(fromBanner);
        return route(activity, uri, entity);
    }

    public static void handleUrl(Activity activity, int requestCode, Uri uri, WebEntity entity) {
        // An entity the page already parsed is reused; otherwise one is built from the URI as
        // handleUri does.
        route(activity, uri, entity != null ? entity : WebEntity.generateWebEntity(uri));
    }

    /**
     * With a null activity only tells whether the link can be opened.
     */
    private static boolean route(Activity activity, Uri uri, WebEntity entity) {
        String link = uri.toString();
        String scheme = uri.getScheme();
        // Compares the scheme without regard to case, unlike the prefix test for the app's
        // schemes, so "HTTPS" links are still treated as web links.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            if (activity != null) {
                GoFunctionUtils.openWebUrl(activity, link);
            }
            return true;
        }
        // Market and intent links are always reported as openable and are handed to the system.
        if (link.startsWith(WebConstants.PREFIX_MARKET) || link.startsWith(WebConstants.PREFIX_INTENT)) {
            if (activity != null) {
                GoFunctionUtils.openAppByPackageUri(activity, uri);
            }
            return true;
        }
        // Any other scheme is unknown and cannot be opened.
        if (!isSupportedScheme(link)) {
            return false;
        }
        String host = uri.getHost();
        // An app link with no host has nothing to switch on, so it counts as unsupported.
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String path = uri.getPath();
        // Host names are matched exactly and case-sensitively; any host not listed falls to
        // default and returns false.
        switch (host) {
            case "home":
                if (activity != null) GoFunctionUtils.openHome(activity);
                return true;
            case WebConstants.HOST_ZIPAI:
            case WebConstants.HOST_AR:
                // The host is passed along, so the camera can tell the zipai link from the AR
                // link.
                if (activity != null) GoFunctionUtils.openCameraWithEntityAndStat(activity, host, entity);
                return true;
            case WebConstants.HOST_MOVIE:
                if (activity != null) GoFunctionUtils.openMovieCamera(activity);
                return true;
            case WebConstants.HOST_VIDEO:
                if (activity != null) GoFunctionUtils.openVideoCamera(activity);
                return true;
            case "meiyan":
                if (activity != null) GoFunctionUtils.openEditor(activity, entity, false);
                return true;
            case "magic":
                if (activity != null) GoFunctionUtils.openEditor(activity, entity, true);
                return true;
            case "filterCenter":
                if (activity != null) GoFunctionUtils.openFilterCenter(activity, entity);
                return true;
            case "feedback":
                if (activity != null) GoFunctionUtils.openFeedback(activity, null, "");
                return true;
            case WebConstants.HOST_HELP_FEEDBACK:
                if (activity != null) GoFunctionUtils.openHelpFeedback(activity);
                return true;
            case "subscribe":
                // The "from" query parameter is passed on as the subscription source; it may be
                // null.
                if (activity != null) GoFunctionUtils.openSubscribeWithSource(activity, uri.getQueryParameter(WebConstants.PARAM_FROM));
                return true;
            case "businessSaleOffActivity":
                if (activity != null) GoFunctionUtils.openIapSaleOff(activity);
                return true;
            case "webview":
                // Returns true even when the url parameter is empty, so such a link counts as
                // supported although nothing opens.
                String url = uri.getQueryParameter(WebConstants.PARAM_URL);
                if (activity != null && !TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                }
                return true;
            case "goto":
                // Only three paths under "goto" are known; any other path makes the link
                // unsupported.
                if ("/profile".equals(path)) {
                    if (activity != null) GoFunctionUtils.openAccountPageToProfile(activity);
                    return true;
                } else if ("/login".equals(path)) {
                    if (activity != null) GoFunctionUtils.openAccountPage(activity);
                    return true;
                } else if ("/settings".equals(path)) {
                    if (activity != null) GoFunctionUtils.openSettings(activity);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}

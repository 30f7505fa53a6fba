/*
 * Opens a URL outside the web view. openUrl first tries an intent: URI, then a tel: or market: URI
 * through a plain ACTION_VIEW intent. Each path returns false on a null context, a non-matching
 * prefix or a thrown exception.
 */
package com.renvozo.webview.mtscript;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class ExternalIntentLauncher {

    private static final String TEL_PREFIX = "tel:";
    private static final String MARKET_PREFIX = "market:";


    public static boolean openUrl(Context context, String url) {
        // Short-circuits: once tryIntentUri returns true, the tel/market path is not tried.
        return tryIntentUri(context, url) || tryTelOrMarket(context, url);
    }

    /**
     * Any failure to start, such as no activity matching the URI, is caught and reported as false.
     */
    public static boolean startViewIntent(Context context, String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean tryTelOrMarket(Context context, String url) {
        return context != null && isTelOrMarket(url) && startViewIntent(context, url);
    }

    private static boolean tryIntentUri(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url) || !url.startsWith("intent:")) {
            return false;
        }

        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // BROWSABLE plus a cleared component and selector leave an implicit intent that
            // resolves only to activities accepting browsable intents.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            PackageManager packageManager = context.getPackageManager();
            // The intent is started only when its package has a launch intent; either way this
            // path then returns true.
            Intent launchIntent = packageManager.getLaunchIntentForPackage(intent.getPackage());
            if (launchIntent != null) {
                context.startActivity(intent);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isTelOrMarket(String uri) {
        return !TextUtils.isEmpty(uri) && (uri.startsWith(TEL_PREFIX) || uri.startsWith(MARKET_PREFIX));
    }
}

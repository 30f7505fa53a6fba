/*
 * Decides how to open a social platform when the user taps its row. openPlatform checks the
 * network, looks up whether the app is installed, reads a per-platform "show dialog" flag and
 * fetches the app and web links. Installed apps either get a confirm dialog or are launched
 * directly. Missing apps go to the web page. The chosen platform is stored in a field so
 * onPlatformConfirmed, called after the dialog is accepted, knows what to open. Accepting also
 * clears that platform's flag, so later taps skip the dialog.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.followus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drarerix.came.util.DebugSwitch;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.util.SocialLinks;

import app.beauty.pref.ActivityTracker;

public class FollowUsPresenter implements FollowUsContract.Presenter {

    private Context context;
    /**
     * Flag keys kept in ActivityTracker; they are read with default true, so the dialog appears
     * until onPlatformConfirmed writes false.
     */
    public static final String TWITTER_SHOW_FLAG_KEY = "_dialog_twitter_show_flag";
    public static final String FACEBOOK_SHOW_FLAG_KEY = "_dialog_facebook_show_flag";
    public static final String INSTAGRAM_SHOW_FLAG_KEY = "_dialog_instagram_show_flag";
    /**
     * Package names used both to check whether the app is installed and to pin the view intent to
     * that app.
     */
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    private FollowUsContract.FollowUsView view;
    /**
     * Last platform that reached the installed-app path; onPlatformConfirmed reads it, and while
     * it is NONE a confirmation does nothing.
     */
    private FollowPlatformEnum platform = FollowPlatformEnum.NONE;

    public FollowUsPresenter(Context context, FollowUsContract.FollowUsView view) {
        this.context = context;
        this.view = view;
    }

    enum FollowPlatformEnum {
        TWITTER,
        FACEBOOK,
        INSTAGRAM,
        NONE
    }

    /**
     * ACTION_VIEW on the parsed address, limited to one package; if that app cannot handle it,
     * launchIntentOrWeb catches the failure and opens the web address.
     */
    private Intent buildViewIntent(String pkg, String data) {
        final Uri uri = Uri.parse(data);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        i.setPackage(pkg);
        return i;
    }

    private void openPlatform(FollowPlatformEnum platform) {
        if (view == null) {
            return;
        }
        // Without a network only the prompt is shown, and neither installation nor links are
        // looked up.
        if (!com.renvozo.library.utils.net.ContextChecker.isNetworkAvailable(context)) {
            view.showNoNetwork();
        } else {
            boolean isAppInstalled = false;
            String appUrl = null;
            String webUrl = null;
            String willOpenAppText = null;
            boolean dialogFlag = false;
            // Collects install state, prompt text, dialog flag and links for the platform; NONE
            // leaves all of them at their defaults, and the click handlers here never pass it.
            switch (platform) {
                case FACEBOOK:
                    isAppInstalled = isFacebookInstalled();
                    willOpenAppText = context.getString(R.string.beutyplus_will_open_app_fbk);
                    dialogFlag = ActivityTracker.getBoolean(context, FACEBOOK_SHOW_FLAG_KEY, true);
                    appUrl = SocialLinks.getFacebookAppUrl(context);
                    webUrl = SocialLinks.getFacebookUrl(context);
                    break;
                case TWITTER:
                    isAppInstalled = isTwitterInstalled();
                    willOpenAppText = context.getString(R.string.beutyplus_will_open_app_twt);
                    dialogFlag = ActivityTracker.getBoolean(context, TWITTER_SHOW_FLAG_KEY, true);
                    appUrl = context.getString(R.string.twitter_app_attention_url);
                    webUrl = context.getString(R.string.twitter_attention_url);
                    break;
                case INSTAGRAM:
                    isAppInstalled = isInstagramInstalled();
                    willOpenAppText = context.getString(R.string.beutyplus_will_open_app_ins);
                    dialogFlag = ActivityTracker.getBoolean(context, INSTAGRAM_SHOW_FLAG_KEY, true);
                    appUrl = SocialLinks.getInstagramUserUrl(context);
                    webUrl = SocialLinks.getInstagramUrl(context);
                    break;
                case NONE:
                    break;
            }
            //app exist
            if (isAppInstalled) {
                // Stored only on this path, because only here can a confirm dialog follow and
                // later need to know the platform.
                this.platform = platform;
                // Example: on the first Twitter tap with the app installed, the flag reads its
                // default true and the dialog shows; after the user accepts it is false, so the
                // next tap launches the app directly.
                if (dialogFlag) {
                    view.showConfirmDialog(willOpenAppText);
                } else {
                    // This Facebook intent is replaced in the switch below for each of the three
                    // real platforms.
                    Intent i = buildViewIntent(FACEBOOK_PACKAGE, appUrl);
                    switch (platform) {
                        case FACEBOOK:
                            i = buildViewIntent(FACEBOOK_PACKAGE, appUrl);
                            break;
                        case TWITTER:
                            i = buildViewIntent(TWITTER_PACKAGE, appUrl);
                            break;
                        case INSTAGRAM:
                            i = buildViewIntent(INSTAGRAM_PACKAGE, appUrl);
                            break;
                        case NONE:
                            break;
                    }
                    view.launchIntentOrWeb(i, webUrl);
                }
            } else {
                // App missing: the web page opens directly, with no dialog and no change to the
                // stored platform.
                view.openWebPage(webUrl);
            }
        }
    }


    private boolean isInstagramInstalled() {
        return DebugSwitch.isAppInstalled(context, INSTAGRAM_PACKAGE);
    }

    private boolean isTwitterInstalled() {
        return DebugSwitch.isAppInstalled(context, TWITTER_PACKAGE);
    }

    /**
     * Only guards against a null context; no navigation happens here for Line.
     */
    @Override
    public void onLineClicked() {
        if (context == null) return;
    }

    @Override
    public void onFacebookClicked() {
        if (context == null) return;
        openPlatform(FollowPlatformEnum.FACEBOOK);
    }

    @Override
    public void onTwitterClicked() {
        if (context == null) return;
        openPlatform(FollowPlatformEnum.TWITTER);
    }

    @Override
    public void onInstagramClicked() {
        if (context == null) return;
        openPlatform(FollowPlatformEnum.INSTAGRAM);
    }

    /**
     * The flag is cleared before launching, so the dialog stays off even if the launch then falls
     * back to the web. For Facebook, both links here come from string resources rather than the
     * SocialLinks values used on the direct path.
     */
    @Override
    public void onPlatformConfirmed() {
        switch (platform) {
            case FACEBOOK:
                ActivityTracker.putBoolean(context, FACEBOOK_SHOW_FLAG_KEY, false);
                Intent fbDetailIntent = buildViewIntent(FACEBOOK_PACKAGE,
                        context.getString(R.string.facebook_app_attention_url));
                view.launchIntentOrWeb(fbDetailIntent, context.getString(R.string.join_facebook_fans_url));
                break;
            case TWITTER:
                ActivityTracker.putBoolean(context, TWITTER_SHOW_FLAG_KEY, false);
                Intent twtDetailIntent = buildViewIntent(TWITTER_PACKAGE, context.getString(R.string.twitter_app_attention_url));
                view.launchIntentOrWeb(twtDetailIntent, context.getString(R.string.twitter_attention_url));
                break;
            case INSTAGRAM:
                ActivityTracker.putBoolean(context, INSTAGRAM_SHOW_FLAG_KEY, false);
                Intent insDetailIntent = buildViewIntent(
                        INSTAGRAM_PACKAGE, SocialLinks.getInstagramUserUrl(context)
                );
                view.launchIntentOrWeb(insDetailIntent, SocialLinks.getInstagramUrl(context));
                break;
            case NONE:
                break;
        }
    }

    private boolean isFacebookInstalled() {
        return DebugSwitch.isAppInstalled(context, FACEBOOK_PACKAGE);
    }

}

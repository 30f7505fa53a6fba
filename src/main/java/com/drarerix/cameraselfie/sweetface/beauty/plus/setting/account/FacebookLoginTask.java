/*
 * Runs a Facebook login in a background task for one of two owners, chosen by constructor: the
 * login activity, or an SnsLoginProvider with its own listener. Both paths fetch the platform from
 * ShareManager, set the listener, log out when already authorized, and then log in.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.app.Activity;

import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.share.ShareManager;
import com.drarerix.came.util.task.NamedTask;

class FacebookLoginTask extends NamedTask {
    final SnsLoginProvider owner;
    final Activity activity;
    final SnsLoginProvider.FacebookLoginListener callback;
    final AccountLoginActivity loginActivity;

    /**
     * On the activity path, the listener is read later in run from the activity's facebookListener
     * field.
     */
    FacebookLoginTask(AccountLoginActivity activity, String name) {
        super(name);
        this.owner = null;
        this.activity = activity;
        this.callback = null;
        this.loginActivity = activity;
    }

    FacebookLoginTask(SnsLoginProvider owner, String name, Activity activity, SnsLoginProvider.FacebookLoginListener loginListener) {
        super(name);
        this.owner = owner;
        this.activity = activity;
        this.callback = loginListener;
        this.loginActivity = null;
    }

    @Override
    public void run() {
        if (loginActivity != null) {
            // Tasks started by the activity hold the AccountLoginActivity class lock, so two of
            // them never interleave setListener, logout and login; the provider path takes no
            // lock.
            synchronized (AccountLoginActivity.class) {
                PlatformFacebook fb = (PlatformFacebook) ShareManager.getPlatform(activity, PlatformFacebook.class);
                fb.setListener(loginActivity.facebookListener);
                if (fb.isAuthorized()) {
                    fb.logout();
                }
                fb.login();
            }
            return;
        }
        PlatformFacebook facebook = (PlatformFacebook) ShareManager.getPlatform(
            activity, PlatformFacebook.class);
        facebook.setListener(callback);
        // When isAuthorized() is true, logout() runs before login(), so each login starts again from the same state.
        if (facebook.isAuthorized()) {
            facebook.logout();
        }
        facebook.login();
    }
}

package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.share.a_2;
import com.drarerix.came.util.task.NamedTask;

class FacebookLoginTask extends NamedTask {
    final AccountLoginActivity activity;

    FacebookLoginTask(AccountLoginActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (AccountLoginActivity.class) {
            PlatformFacebook fb = (PlatformFacebook) a_2.a(activity, PlatformFacebook.class);
            fb.a(activity.facebookListener);
            if (fb.f()) {
                fb.h();
            }
            fb.a();
        }
    }
}

/*
 * Pairs a view that shows an app version string with the presenter that loads it.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.about;

public class AboutContract {

    interface AboutView extends app.beauty.BaseView {
        void showVersion(String version);
    }

    interface AboutPresenter extends app.beauty.BasePresenter {
        void loadVersion();
    }

}

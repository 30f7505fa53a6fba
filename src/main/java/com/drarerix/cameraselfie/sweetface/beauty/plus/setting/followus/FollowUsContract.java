/*
 * Contract for the follow-us screen: the view opens links or apps and shows prompts, and the
 * presenter reacts to platform taps and to dialog confirmation.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.followus;

import android.content.Intent;

import app.beauty.BasePresenter;
import app.beauty.BaseView;

public class FollowUsContract {

    public interface FollowUsView extends BaseView {
        void openWebPage(String url);

        void showConfirmDialog(String willOpenAppText);

        /**
         * The fallback address is opened when the intent cannot be started.
         */
        void launchIntentOrWeb(Intent intent, String fallbackUrl);

        void showNoNetwork();
    }

    interface Presenter extends BasePresenter {
        void onLineClicked();

        void onFacebookClicked();

        void onTwitterClicked();

        void onInstagramClicked();

        /**
         * Opens the platform chosen last, after the user confirmed the dialog.
         */
        void onPlatformConfirmed();
    }
}

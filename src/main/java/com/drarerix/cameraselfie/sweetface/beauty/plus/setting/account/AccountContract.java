/*
 * Declares the contracts for the account screens as nested interfaces, with no logic of its own.
 * Presenters receive user actions, views are told what to show, and the model loads, refreshes and
 * updates the profile. The model reports back only through its nested callback interfaces, so
 * results arrive through callbacks rather than as return values. AccountInfoPresenter implements
 * AccountInfoLoader and drives an AccountInfoView from a refresh result.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.content.Context;

import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.bean.AccountProfile;

public class AccountContract {

    public interface AccountPresenter {
        void onNicknameChanged(String nickname);
        void onRefresh();
        void onAvatarClick();
        void onPhoneBindClick();
        void onEmailBindClick();
        void onPasswordClick();
        void onLogoutClick();
        void onAccountUpdated(AccountProfile accountProfile);
    }

    public interface AccountView {
        /**
         * The Status, LoginType and DisplayMode annotations mark these ints as taking the
         * constants declared in AccountProfile, not arbitrary numbers.
         */
        void setStatus(@AccountProfile.Status int status);

        void setNickname(String nickname);

        void setLoginType(@AccountProfile.LoginType int loginType);

        void setPlace(AccountSdkPlace place);

        void showLoading();

        void dismissDialog();

        void showMessage(String content);

        boolean isPageVisible();

        boolean isActive();

        AccountProfile getAccountBean();

        void onProgressUpdate(int progress, int taskId, int flag);

        void setDisplayMode(@AccountProfile.DisplayMode int mode);

        void loadProfile();

        void reset();

        void updateAvatar(String path);
    }

    public interface AccountInfoLoader {
        void loadAccount();
    }


    public interface AccountModel {
        void loadAccountInfo(Context context, AccountInfoCallback callback);

        /**
         * The result comes back through AccountResultCallback as a display mode plus a profile.
         * AccountInfoPresenter treats that profile as possibly null and passes false for silent.
         */
        void refreshAccount(AccountResultCallback callback, boolean silent);

        void updateAccountInfo(Context context, AccountProfile accountProfile, AccountBeanCallback callback);

        boolean isLoggedIn();

        User getUser();

        interface AccountInfoCallback {
            void onAccountLoaded(AccountData data);

            /**
             * Load and update failures both arrive as a numeric error type with a message, not as
             * an exception.
             */
            void onError(int errorType, String message);
        }

        interface AccountBeanCallback {
            void onUpdateSuccess(AccountProfile accountProfile);

            void onError(int errorType, String message);

        }

        interface AccountResultCallback {
            void onRefreshResult(int displayMode, AccountProfile accountProfile);
        }
    }

    public interface AccountInfoView {
        void showAccountInfo(AccountProfile profile);

        void showLoadingState();

        void showLoggedOut();
    }


}

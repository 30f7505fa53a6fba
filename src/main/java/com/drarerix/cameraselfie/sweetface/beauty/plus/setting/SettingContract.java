/*
 * Declares the view and presenter interfaces of the settings screen. The view receives update,
 * location and billing results, and the presenter exposes the actions that produce them.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting;

import com.renvozo.countrylocation.LocationBean;
import com.drarerix.came.push.bean.UpdateBean;

public class SettingContract {

    /**
     * Callbacks driven by SettingPresenterImpl and, for the billing methods, by BillingManager and
     * BillingCallback.
     */
    interface SettingView extends app.beauty.BaseView {

        void showUpdate(UpdateBean bean);

        void showLocation(LocationBean bean);

        void onBillingConnected();

        void onItemUnavailable();

        void onItemAlreadyOwned();

        void onPurchaseSucceeded();

        void onPurchaseCanceled();

        void onErrorCode(int code);

        void onRestoreSuccess();

        void onRestoreFailed();

    }

    /**
     * Actions the settings screen triggers. onDestroy should be called when the screen goes away
     * so billing is released.
     */
    interface SettingPresenter extends app.beauty.BasePresenter {

        void initArAgent();

        void connectBilling();

        void onDestroy();

        void requestLocation();

        void openCountryPicker();

        void restorePurchases();
    }
}

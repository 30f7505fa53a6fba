/*
 * Implements the settings presenter by delegating billing to a BillingManager created in the
 * constructor. Location and country actions go to the device utility and the country picker
 * activity.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.elrovio.camera.beauty.ArAnalyAgent;
import com.renvozo.countrylocation.LocationBean;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country.ChooseCountryActivity;

public class SettingPresenterImpl implements SettingContract.SettingPresenter {

    private Context context;
    private BillingManager billingManager;
    private SettingContract.SettingView view;

    public SettingPresenterImpl(Context context, @NonNull SettingContract.SettingView settingView) {
        this.context = context;
        view = settingView;
        // Creating the manager registers its billing callback with IabManager right away.
        billingManager = new BillingManager(this.context, view);
    }

    @Override
    public void initArAgent() {
        ArAnalyAgent.init();
    }


    @Override
    public void connectBilling() {
        billingManager.connect();
    }

    @Override
    public void onDestroy() {
        // Releases the shared IabManager through the billing manager.
        billingManager.disconnect();
    }

    @Override
    public void requestLocation() {
        // The lookup runs synchronously, and its result is passed to the view even if it is null.
        LocationBean location = DeviceUtil.getLocationBean(context);
        if (view != null) {
            view.showLocation(location);
        }
    }

    @Override
    public void openCountryPicker() {
        Intent countrylIntent = new Intent(context, ChooseCountryActivity.class);
        // Starts the picker from the stored context, so that context must be able to start
        // activities.
        context.startActivity(countrylIntent);
    }

    @Override
    public void restorePurchases() {
        billingManager.restorePurchases();
    }

}

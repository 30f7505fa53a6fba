/*
 * Fills in the country of the controller's working profile off the UI thread, then sends the
 * profile to the presenter on the UI thread. A profile that already has a country id only gets its
 * place names resolved from the ids. Otherwise, if location services are on, the device location
 * supplies an English country name that is matched against the type 1 country list.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import com.renvozo.countrylocation.LocationBean;
import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.renvozo.library.account.city.util.CityCodeLoader;
import com.renvozo.library.account.util.AccountLanauageUtil;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class LoadLocationTask extends NamedTask {
    final AccountInfoController controller;

    LoadLocationTask(AccountInfoController controller, String name) {
        super(name);
        this.controller = controller;
    }

    @Override
    public void run() {
        // With a non-zero country id, only names are looked up, and the presenter hears of it only
        // when findPlace succeeds.
        boolean profilePlaceInvalid = controller.profile.getCountryId() != 0;
        if (profilePlaceInvalid) {
            final AccountSdkPlace place = controller.findPlace(controller.profile);
            if (place != null) {
                controller.setPlace(place);
                ThreadUtils.runOnUiThread(() -> controller.presenter.onAccountUpdated(controller.profile));
            }
            return;
        }

        boolean locationServiceEnabled = DeviceUtil.isLocationEnabled(BaseApplication.getApplication());
        // Without location services, the task ends and the presenter is not notified.
        if (!locationServiceEnabled) {
            return;
        }

        LocationBean bean = DeviceUtil.getLocationBean(BaseApplication.getApplication());
        if (bean != null) {
            String destCountry = bean.getCountry_en();
            if ("".equalsIgnoreCase(bean.getCountry_code())) {
                destCountry = "United States";
            }

            AccountSdkPlace place = findCountry(destCountry, 1);
            if (place != null) {
                controller.profile.setCountryId(place.country.id);
                // The country name depends on the language tag: for simplified Chinese it is the
                // location's own country name; otherwise it is the name from the current language
                // list, found through findPlace.
                String tag = AccountLanauageUtil.getLanguageTag();
                if ("".equalsIgnoreCase(tag)) {
                    controller.profile.setCountryName(bean.getCountry_en());
                } else if (AccountLanauageUtil.SIMPLIFIED_CHINESE.equalsIgnoreCase(tag)) {
                    controller.profile.setCountryName(bean.getCountry());
                } else {
                    AccountSdkPlace accountPlace = controller.findPlace(controller.profile);
                    if (accountPlace != null && accountPlace.country != null) {
                        controller.profile.setCountryName(accountPlace.country.name);
                    }
                }
            }
            // Sent whenever a location bean was found, even if no country matched.
            ThreadUtils.runOnUiThread(() -> controller.presenter.onAccountUpdated(controller.profile));
        }
    }

    /** The country of the given English name in the place list of cityType, or null. */
    private static AccountSdkPlace findCountry(String name, int cityType) {
        // The first case-insensitive name match wins, and the result has no province or city.
        for (AccountSdkPlace.Country country : CityCodeLoader.getCountriesByType(BaseApplication.getApplication(), cityType)) {
            if (country != null && country.name != null && country.name.equalsIgnoreCase(name)) {
                return new AccountSdkPlace(country, null, null);
            }
        }
        return null;
    }
}

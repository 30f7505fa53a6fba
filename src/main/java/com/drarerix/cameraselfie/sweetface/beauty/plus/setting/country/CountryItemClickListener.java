/*
 * Handles a tap on a country row. It takes the tapped row's location, stores its country code, the
 * location itself and a TIMEZONE localizer type, records that a choice was made, and redraws the
 * list so the check mark follows the new selection.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country;

import android.view.View;

import com.renvozo.countrylocation.Localizer;
import com.drarerix.came.util.DeviceUtil;

import app.beauty.country.CountryHelper;
import app.beauty.pref.CountryChoicePrefs;

class CountryItemClickListener implements View.OnClickListener {

    final ChooseCountryActivity.CountryAdapter.CountryViewHolder holder;
    final ChooseCountryActivity.CountryAdapter adapter;

    CountryItemClickListener(ChooseCountryActivity.CountryAdapter.CountryViewHolder holder, ChooseCountryActivity.CountryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Taps on an empty list are ignored before any position lookup.
        if (adapter.activity.filteredCountries == null || adapter.activity.filteredCountries.isEmpty()) {
            return;
        }
        // Guards against a stale holder position after the filtered list shrank. A position of
        // NO_POSITION (-1) is also rejected here.
        if (holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= adapter.activity.filteredCountries.size()) {
            // 位置超出当前列表范围
            return;
        }
        adapter.activity.currentLocation = adapter.activity.filteredCountries.get(holder.getAdapterPosition())
                .getLocation();
        // A row without a location sets currentLocation to null and returns before saving, so the
        // stored choice stays as before.
        if (adapter.activity.currentLocation == null) {
            return;
        }

        adapter.activity.currentLocation.getCountry_code();


        CountryHelper.saveCountryCode(adapter.activity, adapter.activity.currentLocation.getCountry_code());
        DeviceUtil.saveLocation(adapter.activity, adapter.activity.currentLocation);
        DeviceUtil.saveLocalizerType(adapter.activity, Localizer.Type.TIMEZONE);


        CountryChoicePrefs.setChosen(adapter.activity, true);

        // Rebinding all rows lets onBindViewHolder move the check mark to the row that matches the
        // new currentLocation.
        adapter.notifyDataSetChanged();
    }

}

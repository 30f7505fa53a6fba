/*
 * Filters the country list as the user types, rebuilding filteredCountries from allCountries after
 * every edit and redrawing the adapter.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country.github.CountryItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country.github.PinyinHelper;

class SearchTextWatcher implements TextWatcher {

    final ChooseCountryActivity activity;

    SearchTextWatcher(ChooseCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Matching is a case-sensitive substring test on the name or its pinyin. Empty input
        // matches every name, so clearing the box restores the full list. The adapter is notified
        // directly, so an empty result does clear the screen.
        activity.filteredCountries.clear();
        for (CountryItem cityModel : activity.allCountries) {
            // 名称或其转换结果包含输入的字符，则选中
            if (PinyinHelper.getPinyin(cityModel.getName())
                    .contains(s.toString()) || cityModel.getName()
                    .contains(s.toString())) {
                activity.filteredCountries.add(cityModel);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}

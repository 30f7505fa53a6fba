/*
 * Leads the user from a country list to a province list to a city list, stops at the first level
 * whose list is null or empty, and returns the place chosen so far. Each list fragment is swapped
 * into one container whose id is generated once and kept across recreation. The country and
 * province choices are held in fields until the final place is built.
 */
package com.renvozo.library.account.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.city.fragment.AccountSdkChooseCityFragment;
import com.renvozo.library.account.city.fragment.AccountSdkChooseCountryFragment;
import com.renvozo.library.account.city.fragment.AccountSdkChooseProvinceFragment;
import com.renvozo.library.account.city.util.AccountSdkPlace;

/**
 * Picks a place: the country, then its province and city when it has them. The chosen
 * {@link AccountSdkPlace} is returned as a result under the extra {@link #EXTRA_PLACE}.
 */
public class AccountSdkChooseCityActivity extends BaseAccountSdkActivity implements
        AccountSdkChooseCountryFragment.OnCountryChosenListener,
        AccountSdkChooseProvinceFragment.OnProvinceChosenListener,
        AccountSdkChooseCityFragment.OnCityChosenListener {

    /** The result extra holding the chosen place. */
    public static final String EXTRA_PLACE = "place";

    /**
     * Saved so a recreated activity gives its container the same id, which lets the fragments
     * restored by the fragment manager find their container again.
     */
    private static final String KEY_CONTAINER_ID = "account_city_container_id";

    private int containerId;
    private AccountSdkPlace.Country country;
    private AccountSdkPlace.Province province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = savedInstanceState != null
                ? savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID) : View.NO_ID;
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        setContentView(container);
        // On recreation the fragment manager restores its own fragments and back stack, so the
        // first list is added only on a fresh start.
        if (savedInstanceState == null) {
            show(AccountSdkChooseCountryFragment.newInstance(), AccountSdkChooseCountryFragment.TAG, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    /**
     * Replaces the current list. The country list gets no back-stack entry, while the province and
     * city lists do, so back from either returns to the list before it.
     */
    private void show(Fragment fragment, String tag, boolean addToBackStack) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    @Override
    public void onCountryChosen(AccountSdkPlace.Country country) {
        this.country = country;
        // Cleared so that a province from an earlier country, reached by going back, is not
        // carried into the result.
        this.province = null;
        if (country.provinceArrayList == null || country.provinceArrayList.isEmpty()) {
            finishWith(new AccountSdkPlace(country, null, null));
        } else {
            show(AccountSdkChooseProvinceFragment.newInstance(country), AccountSdkChooseProvinceFragment.TAG, true);
        }
    }

    @Override
    public void onProvinceChosen(AccountSdkPlace.Province province) {
        this.province = province;
        if (province.cityArrayList == null || province.cityArrayList.isEmpty()) {
            finishWith(new AccountSdkPlace(country, province, null));
        } else {
            show(AccountSdkChooseCityFragment.newInstance(province), AccountSdkChooseCityFragment.TAG, true);
        }
    }

    @Override
    public void onCityChosen(AccountSdkPlace.City city) {
        // Built from the country and province stored by the earlier callbacks.
        finishWith(new AccountSdkPlace(country, province, city));
    }

    private void finishWith(AccountSdkPlace place) {
        Intent data = new Intent();
        data.putExtra(EXTRA_PLACE, place);
        setResult(RESULT_OK, data);
        finish();
    }
}

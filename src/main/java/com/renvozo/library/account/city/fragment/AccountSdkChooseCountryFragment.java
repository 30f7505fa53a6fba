/*
 * Fragment that lists countries for the current language and reports a tapped country to its host
 * activity through OnCountryChosenListener. It takes no arguments: onAttach loads the list with
 * CityCodeLoader.getCountriesByLanguage and binds the host as the listener. The inner
 * CountryAdapter draws each row with a title and an arrow whose visibility depends on
 * AccountConfigProxy.getConfigFlag01() and the country's province list. The last tapped index and
 * shownChoice are saved and restored through the instance-state bundle.
 */
package com.renvozo.library.account.city.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.renvozo.library.account.city.util.CityCodeLoader;
import com.renvozo.library.account.util.AccountConfigProxy;

import java.util.List;

public class AccountSdkChooseCountryFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static String TAG = "com.renvozo.library.account.city.fragment.AccountSdkChooseCountryFragment";
    /**
     * Index of the last tapped row, saved under "curChoice" and restored in onCreateView with a
     * default of 0.
     */
    int currentChoice = 0;
    int shownChoice = -1;
    /**
     * Loaded in onAttach and shared by onItemClick and CountryAdapter; a null list gives zero
     * rows.
     */
    List<AccountSdkPlace.Country> countries;
    private AccountSdkChooseCountryFragment.OnCountryChosenListener listener;

    public static AccountSdkChooseCountryFragment newInstance() {
        return new AccountSdkChooseCountryFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The list is loaded before the listener cast, on every attach, so it is rebuilt whenever
        // the fragment is attached again.
        countries = CityCodeLoader.getCountriesByLanguage(getActivity());
        try {
            // The host must implement OnCountryChosenListener; otherwise the failed cast is
            // rethrown with the host's toString in the message.
            this.listener = (AccountSdkChooseCountryFragment.OnCountryChosenListener)activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnItemClick");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accountsdk_city_select, container, false);
        ListView lv = view.findViewById(R.id.city_select_lv);
        CountryAdapter adaptor = new CountryAdapter();
        lv.setAdapter(adaptor);
        lv.setOnItemClickListener(this);

        // Only the two indices are restored here, because the country list comes from onAttach.
        if(savedInstanceState != null) {
            currentChoice = savedInstanceState.getInt("curChoice", 0);
            shownChoice = savedInstanceState.getInt("shownChoice", -1);
        }

       return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentChoice = position;;
        // Only the upper bound is checked; with 5 countries, position 5 is ignored and positions
        // 0-4 are reported.
        if (position < countries.size()) {
            AccountSdkPlace.Country country  = countries.get(position);
            if (listener != null) {
                listener.onCountryChosen(country);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateView.
        outState.putInt("curChoice", currentChoice);
        outState.putInt("shownChoice", shownChoice);
    }

    class CountryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (countries != null) {
                return countries.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            Object item = null;
            if (countries != null) {

                // There is no bounds check here, so an out-of-range position throws from List.get.
                item = countries.get(position);
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            // Falls back to 0 when the list is null, the position is past its end, or the country
            // is null.
            long id = 0;
            if (countries != null) {
                if (countries.size() > position) {
                    AccountSdkPlace.Country country = countries.get(position);
                    if (country != null) {
                        id = country.id;
                    }
                }
            }
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CountryViewHolder viewHolder;
            // Rows are recycled through a view holder stored as the tag, so the title and arrow
            // lookups run only when a row is first inflated.
            if(convertView == null){
                viewHolder = new CountryViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.accountsdk_city_select_city_item, null);
                viewHolder.title = convertView.findViewById(R.id.tvw_item_title);
                viewHolder.arrow = convertView.findViewById(R.id.ivw_arrow);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CountryViewHolder) convertView.getTag();
            }

            AccountSdkPlace.Country country = (AccountSdkPlace.Country)getItem(position);
            if (country != null) {
                viewHolder.title.setText(country.name);
            } else {
                viewHolder.title.setText("");
            }
            // When the flag is true, the arrow is VISIBLE for a country with at least one province
            // and INVISIBLE (keeping its space) for an empty list; for example, 0 provinces gives
            // INVISIBLE and 3 gives VISIBLE. When the flag is false, the arrow is GONE and takes
            // no space.
            if(AccountConfigProxy.getConfigFlag01()) {
                // With a null country or a null province list, neither branch sets the arrow, so a
                // recycled row keeps the arrow state its previous item set.
                if (country != null && country.provinceArrayList != null) {
                    viewHolder.arrow.setVisibility(country.provinceArrayList.size() > 0
                            ? View.VISIBLE : View.INVISIBLE);
                }
            } else {
                viewHolder.arrow.setVisibility(View.GONE);
            }
            return convertView;
        }

        class CountryViewHolder{
            TextView title;
            ImageView arrow;
        }
    }

    public interface OnCountryChosenListener {
        public void onCountryChosen(AccountSdkPlace.Country country);
    }
}

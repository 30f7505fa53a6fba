/*
 * Fragment that lists the cities of one province and reports a tapped city to its host activity
 * through OnCityChosenListener. newInstance stores the province as a Serializable argument and
 * onAttach binds the host as the listener. onCreate reads the province's cityArrayList into
 * cities, which both the inner CityAdapter and onItemClick read. The last tapped index is saved
 * with shownChoice across state restores.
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
import android.widget.ListView;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.city.util.AccountSdkPlace;

import java.util.ArrayList;

public class AccountSdkChooseCityFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static String TAG = "com.renvozo.library.account.city.fragment.AccountSdkChooseCityFragment";
    /**
     * Index of the last tapped row, saved under "curChoice" and restored in onCreateView with a
     * default of 0.
     */
    int currentChoice = 0;
    int shownChoice = -1;
    /**
     * When the province has no city list this is null, and the adapter then shows zero rows.
     */
    ArrayList<AccountSdkPlace.City> cities;
    private AccountSdkChooseCityFragment.OnCityChosenListener listener;
    private static String KEY_PROVINCE = "PROVINCE";

    /**
     * The fragment must be created here: any other way leaves getArguments() null, and onCreate
     * then throws NullPointerException.
     */
    public static AccountSdkChooseCityFragment newInstance(AccountSdkPlace.Province province) {
        AccountSdkChooseCityFragment f = new AccountSdkChooseCityFragment();
        Bundle b = new Bundle();
        b.putSerializable(KEY_PROVINCE, province);
        f.setArguments(b);
        return f;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement OnCityChosenListener; otherwise the failed cast is rethrown
            // with the host's toString in the message, which stops the attach.
            listener = (AccountSdkChooseCityFragment.OnCityChosenListener)activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnItemClick");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountSdkPlace.Province province = (AccountSdkPlace.Province) getArguments().getSerializable(KEY_PROVINCE);
        // onCreate runs before onCreateView, so the adapter built there already sees cities.
        cities = province.cityArrayList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accountsdk_city_select, container, false);
        ListView lv = view.findViewById(R.id.city_select_lv);
        CityAdapter adaptor = new CityAdapter();
        lv.setAdapter(adaptor);
        lv.setOnItemClickListener(this);
        // Only the two indices are restored; the list and the adapter are rebuilt from the
        // arguments each time.
        if(savedInstanceState != null) {
            currentChoice = savedInstanceState.getInt("curChoice", 0);
            shownChoice = savedInstanceState.getInt("shownChoice", -1);
        }

       return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentChoice = position;;
        // Only the upper bound is checked; with 3 cities, positions 0-2 are reported and position
        // 3 is ignored.
        if (position < cities.size()) {
            AccountSdkPlace.City city = cities.get(position);
            if (listener != null) {
                listener.onCityChosen(city);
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

    class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (cities != null) {
                return cities.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            Object item = null;
            if (cities != null) {

                // There is no bounds check here, so an out-of-range position throws
                // IndexOutOfBoundsException from ArrayList.get.
                item = cities.get(position);
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            // Falls back to 0 when the list is null, the position is past its end, or the city is
            // null; with 2 cities, position 5 returns 0.
            long id = 0;
            if (cities != null) {
                if (cities.size() > position) {
                    AccountSdkPlace.City city = cities.get(position);
                    if(city != null) {
                        id = city.id;
                    }
                }
            }
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityViewHolder viewHolder;
            // Rows are recycled: a new row is inflated once with its holder stored as the tag, and
            // later reuses read the holder instead of calling findViewById again.
            if(convertView == null){
                viewHolder = new CityViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.accountsdk_city_select_city_item, null);
                viewHolder.title = convertView.findViewById(R.id.tvw_item_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CityViewHolder) convertView.getTag();
            }

            AccountSdkPlace.City city = (AccountSdkPlace.City)getItem(position);
            if (city != null) {
                viewHolder.title.setText(city.name);
            } else {
                // The text of a recycled row must be reset, or the row keeps the previous city's
                // name.
                viewHolder.title.setText("");
            }
            return convertView;
        }

        class CityViewHolder{
            TextView title;
        }
    }

    public interface OnCityChosenListener {
        public void onCityChosen(AccountSdkPlace.City city);
    }
}

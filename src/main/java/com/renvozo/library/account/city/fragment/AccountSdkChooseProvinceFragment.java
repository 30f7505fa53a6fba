/*
 * Fragment that lists the provinces of one country and reports a tapped province to its host
 * activity through OnProvinceChosenListener. newInstance stores the country as a Serializable
 * argument and onAttach binds the host as the listener. onCreate reads the country's
 * provinceArrayList into provinces, which both ProvinceAdapter and onItemClick read. Each row
 * shows the province name and an arrow whose visibility follows
 * AccountConfigProxy.getConfigFlag01() and the province's city list. Two indices are saved and
 * restored across state changes.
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
import com.renvozo.library.account.util.AccountConfigProxy;

import java.util.ArrayList;

public class AccountSdkChooseProvinceFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static String TAG = "com.renvozo.library.account.city.fragment.AccountSdkChooseProvinceFragment";
    /**
     * Saved under "curChoice" and restored in onCreateView with a default of 0.
     */
    int currentChoice = 0;
    int shownChoice = -1;
    /**
     * When the country has no province list this is null, and the adapter then shows zero rows.
     */
    ArrayList<AccountSdkPlace.Province> provinces;
    private AccountSdkChooseProvinceFragment.OnProvinceChosenListener listener;
    private static String KEY_COUNTRY = "COUNTRY";

    /**
     * The fragment must be created here: any other way leaves getArguments() null, and onCreate
     * then throws NullPointerException.
     */
    public static AccountSdkChooseProvinceFragment newInstance(AccountSdkPlace.Country country) {
        AccountSdkChooseProvinceFragment f = new AccountSdkChooseProvinceFragment();
        Bundle b = new Bundle();
        b.putSerializable(KEY_COUNTRY, country);
        f.setArguments(b);
        return f;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement OnProvinceChosenListener; otherwise the failed cast is
            // rethrown with the host's toString in the message.
            listener = (AccountSdkChooseProvinceFragment.OnProvinceChosenListener)activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnItemClick");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountSdkPlace.Country country = (AccountSdkPlace.Country) getArguments().getSerializable(KEY_COUNTRY);
        // onCreate runs before onCreateView, so the adapter built there already sees provinces.
        provinces = country.provinceArrayList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accountsdk_city_select, container, false);
        ListView lv = view.findViewById(R.id.city_select_lv);
        ProvinceAdapter adaptor = new ProvinceAdapter();
        lv.setAdapter(adaptor);
        lv.setOnItemClickListener(this);

        // Only the two indices are restored; the province list comes back from the arguments in
        // onCreate.
        if(savedInstanceState != null) {
            currentChoice = savedInstanceState.getInt("curChoice", 0);
            shownChoice = savedInstanceState.getInt("shownChoice", -1);
        }

       return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the city and country handlers, this one leaves currentChoice as it is, so only
        // its restored or default value gets saved. Only the upper bound is checked: with 4
        // provinces, position 4 is ignored.
        if (position < provinces.size()) {
            AccountSdkPlace.Province province  = provinces.get(position);
            if (listener != null) {
                listener.onProvinceChosen(province);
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

    class ProvinceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (provinces != null) {
                return provinces.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            Object item = null;
            if (provinces != null) {

                // There is no bounds check here, so an out-of-range position throws
                // IndexOutOfBoundsException from ArrayList.get.
                item = provinces.get(position);
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            // Falls back to 0 when the list is null, the position is past its end, or the province
            // is null; with 2 provinces, position 2 returns 0.
            long id = 0;
            if (provinces != null) {
                if (provinces.size() > position) {
                    AccountSdkPlace.Province province = provinces.get(position);
                    if (province != null) {
                        id = province.id;
                    }
                }
            }
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProvinceViewHolder viewHolder;
            // Rows are recycled through a view holder stored as the tag, so findViewById runs only
            // when a row is first inflated.
            if(convertView == null){
                viewHolder = new ProvinceViewHolder();
                // Inflated with a null parent, so the inflater does not apply layout params from
                // the item's root.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.accountsdk_city_select_city_item, null);
                viewHolder.title = convertView.findViewById(R.id.tvw_item_title);
                viewHolder.arrow = convertView.findViewById(R.id.ivw_arrow);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ProvinceViewHolder) convertView.getTag();
            }

            AccountSdkPlace.Province province = (AccountSdkPlace.Province)getItem(position);
            if (province != null) {
                viewHolder.title.setText(province.name);
            } else {
                // The text of a recycled row must be reset, or the row keeps the previous
                // province's name.
                viewHolder.title.setText("");
            }
            // When the flag is true, the arrow is VISIBLE for a province with at least one city
            // and INVISIBLE (keeping its space) for an empty city list; for example, 0 cities
            // gives INVISIBLE and 6 gives VISIBLE. When the flag is false, the arrow is GONE.
            if(AccountConfigProxy.getConfigFlag01()) {
                // With a null province or a null city list, the arrow is not set, so a recycled
                // row keeps the arrow state its previous item set.
                if(province != null && province.cityArrayList != null) {
                    viewHolder.arrow.setVisibility(province.cityArrayList.size() > 0
                            ? View.VISIBLE : View.INVISIBLE);
                }
            } else {
                viewHolder.arrow.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ProvinceViewHolder{
            TextView title;
            ImageView arrow;
        }
    }

    public interface OnProvinceChosenListener {
        public void onProvinceChosen(AccountSdkPlace.Province province);
    }
}

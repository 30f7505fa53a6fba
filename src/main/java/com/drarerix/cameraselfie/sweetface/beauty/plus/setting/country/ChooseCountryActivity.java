/*
 * Shows a searchable, letter-indexed list of countries and marks the one that matches the stored
 * location. onCreate reads the saved location, sets up the list, search box, side bar and back
 * button, creates the handler, and then starts the load task. That task fills allCountries and
 * filteredCountries and messages the handler, which refreshes the adapter on the handler's thread.
 * The adapter always renders filteredCountries. The search watcher rebuilds that list from
 * allCountries, and the side bar and row click listeners in sibling classes read and write these
 * same package-visible fields.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.countrylocation.LocationBean;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country.github.CountryItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country.github.GroupItemDecoration;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country.github.SearchEditText;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country.github.WaveSideBarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChooseCountryActivity extends BaseActivity {

    CountryHandler handler;

    RecyclerView recyclerView;

    private WaveSideBarView sideBar;

    private SearchEditText searchEditText;

    CountryAdapter adapter;

    /**
     * Full list, filled once by LoadCountryListTask; filteredCountries is the subset now shown and
     * is rebuilt by SearchTextWatcher on each text change.
     */
    List<CountryItem> allCountries = new ArrayList<>();
    List<CountryItem> filteredCountries = new ArrayList<>();

    /**
     * Country the check mark is drawn for; null means no row is marked. It is set from DeviceUtil
     * in onCreate and replaced when a row is tapped.
     */
    LocationBean currentLocation = null;

    private void initViews() {
        adapter = new CountryAdapter();
        recyclerView = findViewById(R.id.main_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        GroupItemDecoration groupItemDecoration = new GroupItemDecoration();
        // DecorationFilter accepts every position, so this filter applies to each row.
        groupItemDecoration.addFilter(1, new DecorationFilter(this));


        recyclerView.addItemDecoration(groupItemDecoration);

        recyclerView.setAdapter(adapter);

        sideBar = findViewById(R.id.main_side_bar);
        sideBar.setOnSelectIndexItemListener(new SideBarIndexListener(this));

        searchEditText = findViewById(R.id.main_search);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        findViewById(R.id.ibtn_back).setOnClickListener(new BackClickListener(this));
    }

    private void loadCountries() {
        // The task runs through TaskRunner and reports back through handler, so handler must
        // already be set before this call.
        TaskRunner.execute(new LoadCountryListTask(ChooseCountryActivity.this, "LoadCountryList"));
    }

    private void refreshList() {
        // There is nothing to redraw when the load produced no rows, so an empty result leaves the
        // list as it was.
        if (filteredCountries == null || filteredCountries.isEmpty()) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country);

        currentLocation = DeviceUtil.getLocation(this);

        initViews();

        // Created in onCreate on the main thread, so this Handler binds to the main looper and
        // refreshList runs there. It must exist before loadCountries starts the task that messages
        // it.
        handler = new CountryHandler(this);

        loadCountries();
    }


    /**
     * Reads the outer activity's filteredCountries directly, so each change to that list needs a
     * notifyDataSetChanged call to reach the screen.
     */
    class CountryAdapter extends RecyclerView.Adapter {

        final ChooseCountryActivity activity = ChooseCountryActivity.this;

        private CountryAdapter() {
        }

        @Override
        public int getItemCount() {
            return filteredCountries.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CountryItem s = filteredCountries.get(position);

            CountryViewHolder viewHolder = (CountryViewHolder) holder;

            // For indexes A, A, B the header shows at positions 0 and 2 and is hidden at 1, so
            // each letter group gets exactly one header.
            if (position == 0 || !filteredCountries.get(position - 1)
                    .getIndex()
                    .equals(s.getIndex())) {
                // 第一个数据或其Index跟前一个Index不同
                viewHolder.indexView.setVisibility(View.VISIBLE);
                viewHolder.indexView.setText(s.getIndex());
            } else {
                viewHolder.indexView.setVisibility(View.GONE);
            }

            // Rows are matched by country value, not by object identity, so the mark appears on
            // any row whose location has the same country as currentLocation.
            if (currentLocation != null && currentLocation.getCountry()
                    .equals(s.getLocation()
                            .getCountry())) {
                viewHolder.selectedView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedView.setVisibility(View.GONE);
            }


            viewHolder.nameView.setText(s.getName());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_country_list, null);
            return new CountryViewHolder(view);
        }

        class CountryViewHolder extends RecyclerView.ViewHolder {

            TextView indexView;
            TextView nameView;
            ImageView selectedView;

            public CountryViewHolder(View itemView) {
                super(itemView);
                indexView = itemView.findViewById(R.id.tv_index);
                nameView = itemView.findViewById(R.id.tv_name);
                selectedView = itemView.findViewById(R.id.iv_select);

                // Each holder gets its own listener, which reads the holder's adapter position at
                // click time rather than a position fixed at bind.
                itemView.setOnClickListener(new CountryItemClickListener(this, CountryAdapter.this));
            }


        }
    }


    /**
     * Static and holding only a weak reference, so a pending message does not keep a closed
     * activity alive. Messages that arrive after the activity is gone or finishing are dropped.
     */
    static final class CountryHandler extends Handler {

        private WeakReference<ChooseCountryActivity> activityRef;

        CountryHandler(ChooseCountryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ChooseCountryActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.refreshList();
        }
    }

}

/*
 * Looks places up through the platform Geocoder on a background task and shows their names in a
 * list, returning the tapped name. The screen first lists places near the coordinates it was
 * given, then runs a new lookup on every text change. Each lookup takes a serial number when it
 * starts, and when results come back on the UI thread, any result that is no longer the newest is
 * dropped. All reads and writes of places and the adapter happen on the UI thread.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.location;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ActivityLocationSearchBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.NearbyItemBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks a place for the AR location sticker: lists the places around LONGITUDE/LATITUDE, or the
 * places matching the typed text, through the platform geocoder; the picked name goes back as
 * SELECT_WAYPOINT_NAME.
 */
public class LocationSearchActivity extends BaseActivity {
    /**
     * A cap per Geocoder call; after empty and duplicate names are removed, the list can hold
     * fewer.
     */
    private static final int MAX_RESULTS = 20;

    private ActivityLocationSearchBinding binding;
    private final List<String> places = new ArrayList<>();
    private final PlaceAdapter adapter = new PlaceAdapter();
    private double longitude;
    private double latitude;
    /**
     * Incremented and compared only on the UI thread, so a plain int is enough to tell which
     * request is newest.
     */
    private int requestSerial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_location_search);
        // A missing extra gives 0 for both, so the first lookup then searches around latitude 0,
        // longitude 0.
        longitude = getIntent().getDoubleExtra("LONGITUDE", 0);
        latitude = getIntent().getDoubleExtra("LATITUDE", 0);
        binding.nearbyList.setLayoutManager(new LinearLayoutManager(this));
        binding.nearbyList.setAdapter(adapter);
        binding.cancelText.setOnClickListener(v -> finish());
        binding.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so text made only of spaces goes back to the nearby lookup
                // instead of a name search.
                loadPlaces(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        loadPlaces("");
    }

    /** Empty text lists the places around the position; other text searches for it. */
    private void loadPlaces(final String text) {
        // Captured before the task starts; typing three letters quickly gives serials 2, 3 and 4,
        // and only the results from 4 are shown.
        final int serial = ++requestSerial;
        TaskRunner.execute(new NamedTask("loadPlaces") {
            @Override
            public void execute() {
                final List<String> names = new ArrayList<>();
                try {
                    Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                    List<Address> addresses = TextUtils.isEmpty(text)
                            ? geocoder.getFromLocation(latitude, longitude, MAX_RESULTS)
                            : geocoder.getFromLocationName(text, MAX_RESULTS);
                    if (addresses != null) {
                        for (Address address : addresses) {
                            // Uses the feature name, falling back to the first address line. Empty
                            // names are skipped and repeats are dropped with the first order kept,
                            // so the names A, A, B become A, B.
                            String name = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
                            if (!TextUtils.isEmpty(name) && !names.contains(name)) {
                                names.add(name);
                            }
                        }
                    }
                } catch (IOException | IllegalArgumentException e) {
                    Debug.c(e);
                }
                // The places list and the adapter are only touched here on the UI thread; the
                // background task only builds its own local list.
                runOnUiThread(() -> {
                    // An older request that finishes late does not replace newer results.
                    if (serial != requestSerial || isFinishing()) {
                        return;
                    }
                    places.clear();
                    places.addAll(names);
                    adapter.notifyDataSetChanged();
                    // The tip also appears after a failed lookup, because a failure delivers an
                    // empty list.
                    binding.emptyTipsText.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
                });
            }
        });
    }

    private void selectPlace(String name) {
        Intent data = new Intent();
        data.putExtra("SELECT_WAYPOINT_NAME", name);
        // The name goes back with RESULT_OK; leaving through cancel or back returns no data.
        setResult(RESULT_OK, data);
        finish();
    }

    private class PlaceAdapter extends RecyclerView.Adapter<PlaceHolder> {
        @Override
        public PlaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlaceHolder(NearbyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(PlaceHolder holder, int position) {
            final String name = places.get(position);
            holder.binding.tvNearbyItem.setText(name);
            // The divider is hidden on the last row only; since every change rebinds all rows, the
            // old last row gets its divider back.
            holder.binding.divideLine.setVisibility(position == places.size() - 1 ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(v -> selectPlace(name));
        }

        @Override
        public int getItemCount() {
            return places.size();
        }
    }

    private static class PlaceHolder extends RecyclerView.ViewHolder {
        final NearbyItemBinding binding;

        PlaceHolder(NearbyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Shows one of two panels, picked by selectedTab: a horizontal list of movie filters, or the
 * strength seek bar with four light-spot rows. Filter taps, light-mode taps and their strengths go
 * out through the BlurListener. setup and setBlurListener are meant to be called before the view
 * exists. setSelectedTab and setEffects may come before or after it, because showTab skips while
 * binding is null and onCreateView applies the stored tab. currentMode, blurProgress and
 * lightProgress are shared by selectMode and showTab, and the fragment itself is handed to the
 * seek bar's listener.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.camera.face.FilterUtils;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MovieBlurListFragmentBinding;

import app.beauty.pref.CameraPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom panel of the movie screen with two tabs: 1 lists the movie filters, 2 sets the blur (mode
 * 1 until a light spot is picked) or one of the light-spot modes (2, 3, 4, 7) with the strength
 * bar. Picks go to the BlurListener.
 */
public class MovieBlurListFragment extends BaseFragment {

    public interface BlurListener {
        /**
         * download is true whenever the filter's isDownload value is anything other than 1,
         * including 0 or any other number.
         */
        void onFilterSelected(Filter filter, boolean download);

        void onModeSelected(int mode);

        void onProgressChanged(int progress);
    }

    private static final int TAB_FILTER = 1;
    private static final int TAB_BLUR = 2;
    /**
     * MODE_BLUR is the only mode for which showTab restores blurProgress; every other mode,
     * including 3, 4 and 7 which have no constant here, restores lightProgress.
     */
    private static final int MODE_BLUR = 1;
    private static final int MODE_LIGHT = 2;

    BlurListener progressListener;
    /**
     * Starts as MODE_BLUR and becomes a light mode through selectMode; nothing in this class sets
     * it back to MODE_BLUR.
     */
    int currentMode = MODE_BLUR;
    /**
     * Both strengths are reloaded from CameraPreferences in onCreateView, so any values written
     * before the view is created are replaced.
     */
    int blurProgress;
    int lightProgress;
    /**
     * 1 to 4, taken from the row's place in the lights array in onCreateView, and set together
     * with currentMode.
     */
    int lightId;
    Context appContext;
    private MovieBlurListFragmentBinding binding;
    /**
     * Holds a copy of the list passed to setEffects, so later changes to the caller's list do not
     * reach the adapter.
     */
    private final List<Filter> effects = new ArrayList<>();
    private final FilterAdapter adapter = new FilterAdapter();
    /**
     * Rows are marked by comparing filter ids, not object identity, so an equal filter from
     * another list still shows as selected.
     */
    private Filter selectedFilter;
    private int filterMode;
    private int selectedTab = TAB_FILTER;

    public static MovieBlurListFragment newInstance() {
        return new MovieBlurListFragment();
    }

    public void setBlurListener(BlurListener listener) {
        progressListener = listener;
    }

    public void setSelectedFilter(Filter filter) {
        selectedFilter = filter;
    }

    /**
     * Stores the application context rather than the activity; if setup is never called,
     * onCreateView takes it from the inflater.
     */
    public void setup(Activity activity, int filterMode) {
        this.appContext = activity.getApplicationContext();
        this.filterMode = filterMode;
    }

    /**
     * Safe to call before onCreateView: the tab is stored here and applied when the view is built.
     */
    public void setSelectedTab(int tab) {
        selectedTab = tab;
        showTab();
    }

    /**
     * A null list empties the panel rather than leaving the old filters in place.
     */
    public void setEffects(List<Filter> filters) {
        effects.clear();
        if (filters != null) {
            effects.addAll(filters);
        }
        adapter.notifyDataSetChanged();
    }

    /** Turns the tab icons to the screen orientation (degrees). */
    public void applyOrientation(int degrees) {
        // Before the view exists the rotation is dropped, not stored, so it must be applied again
        // after onCreateView.
        if (binding == null) {
            return;
        }
        // All six icons are rotated, although only iconThird and iconSixth get click handlers in
        // this class.
        View[] icons = {binding.iconFirst, binding.iconSecond, binding.iconThird, binding.iconFourth, binding.iconFifth, binding.iconSixth};
        for (View icon : icons) {
            icon.setRotation(degrees);
        }
    }

    /**
     * Needed after setSelectedFilter, which changes the marked row but does not redraw the list
     * itself.
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MovieBlurListFragmentBinding.inflate(inflater, container, false);
        if (appContext == null) {
            appContext = inflater.getContext().getApplicationContext();
        }
        blurProgress = CameraPreferences.getBlurProgress(appContext);
        lightProgress = CameraPreferences.getLightProgress(appContext);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
        binding.seekBar.setOnSeekBarChangeListener(new MovieBlurSeekBarListener(this));
        // the tab icons: iconThird is the movie-filter tab's, iconSixth the blur tab's
        binding.iconThird.setOnClickListener(v -> setSelectedTab(TAB_FILTER));
        binding.iconSixth.setOnClickListener(v -> setSelectedTab(TAB_BLUR));
        // The light-spot rows (divergent, triangle, hexagon, and the paid heart) and their modes.
        View[] lights = {binding.layoutFifth, binding.layoutSecond, binding.layoutFourth, binding.layoutFirst};
        int[] modes = {MODE_LIGHT, 3, 4, 7};
        for (int i = 0; i < lights.length; i++) {
            // Fresh final copies for each pass, so each lambda keeps its own mode and id. For
            // example, layoutSecond gives mode 3 with id 2, and layoutFirst gives mode 7 with id
            // 4.
            final int id = i + 1;
            final int mode = modes[i];
            lights[i].setOnClickListener(v -> selectMode(mode, id));
        }
        // Applies a tab chosen before the view existed, including its seek bar value.
        showTab();
        return binding.getRoot();
    }

    private void selectMode(int mode, int light) {
        // currentMode is set before setProgress, which fires the seek bar's change listener when
        // the value differs, so anything that reads currentMode in that callback already sees the
        // new mode.
        currentMode = mode;
        lightId = light;
        // Every light row shares one stored strength, so switching between light modes keeps the
        // bar where it was.
        binding.seekBar.setProgress(lightProgress);
        if (progressListener != null) {
            progressListener.onModeSelected(mode);
        }
    }

    private void showTab() {
        if (binding == null) {
            return;
        }
        boolean filterTab = selectedTab == TAB_FILTER;
        binding.iconThird.setSelected(filterTab);
        binding.iconSixth.setSelected(!filterTab);
        binding.recyclerView.setVisibility(filterTab ? View.VISIBLE : View.GONE);
        binding.relativeLayoutBottom.setVisibility(filterTab ? View.GONE : View.VISIBLE);
        binding.seekBar.setVisibility(filterTab ? View.GONE : View.VISIBLE);
        // Only the blur tab touches the bar. For example, with currentMode 1 it shows
        // blurProgress; after the triangle row is tapped (mode 3) it shows lightProgress.
        if (!filterTab) {
            binding.seekBar.setProgress(currentMode == MODE_BLUR ? blurProgress : lightProgress);
        }
    }

    private class FilterAdapter extends RecyclerView.Adapter<FilterHolder> {
        @Override
        public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_effect, parent, false));
        }

        @Override
        public void onBindViewHolder(FilterHolder holder, int position) {
            final Filter filter = effects.get(position);
            ImageLoader.getInstance().loadContextImageSimple(holder.itemView.getContext(), holder.thumbnail, FilterUtils.toAssetPath(filter.getThumbnail()));
            holder.nameView.setText(filter.getName());
            boolean selected = selectedFilter != null && filter.getFilterId().equals(selectedFilter.getFilterId());
            holder.selectMark.setVisibility(selected ? View.VISIBLE : View.GONE);
            // The selection is stored and every row is rebound first, so the old row loses its
            // mark before the listener hears of the new pick.
            holder.itemView.setOnClickListener(v -> {
                selectedFilter = filter;
                notifyDataSetChanged();
                if (progressListener != null) {
                    // Filters that are not downloaded yet are fetched first.
                    progressListener.onFilterSelected(filter, filter.getIsDownload() != 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return effects.size();
        }
    }

    private static class FilterHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView nameView;
        final ImageView selectMark;

        FilterHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_movie_filter);
            nameView = itemView.findViewById(R.id.tv_movie_filter);
            selectMark = itemView.findViewById(R.id.iv_movie_filter_select);
        }
    }
}

/*
 * Builds the camera's filter panel in onCreateView and links it to the activity-scoped
 * BeautyFilterViewModel. Taps in the filter list go into the view model through setFilter. The
 * view model's live data then drives the list's contents, its selection, the strength bar and its
 * scroll position, and each new filter is forwarded to the FilterEffectListener. Setters may run
 * before the view exists: they store their value, and onCreateView reapplies the full-ratio and
 * camera-mode values once the binding and adapter are built. showPrevious and showNext consult the
 * stored video lock.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrovio.camera.face.FilterCategories;
import com.elrovio.camera.filterlist.adapter.FilterAdapter;
import com.elrovio.camera.filterlist.factory.FilterViewHolderFactory;
import com.elrovio.camera.filterlist.listener.FilterSelectionListener;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adapter.FilterUpdateListener;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.FilterCategory;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.BeautyEffectNewFragmentBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter panel of the camera: the filter categories over the filter list, the strength bar and the
 * collect button. Filter picks and strength changes go to the camera's listeners; the selection
 * comes from the shared BeautyFilterViewModel.
 */
public class BeautyFilterEffectNewFragment extends BaseFragment {

    public interface FilterEffectListener {
        /**
         * Called at the end of onCreateView, after every observer is wired.
         */
        void onPanelShown();

        /**
         * Called for every non-null value of the filter live data, with all four flags false.
         */
        void onFilterClick(Filter filter, boolean fromSavedTemplateData, boolean fromSameTemplate,
                           boolean fromSameOnlineFilterTemplate, boolean like);

        /**
         * Called with the check state of the second check image.
         */
        void onDarkModeChanged(boolean mode);

        /**
         * Called with the check state of the first check image.
         */
        void onLightModeChanged(boolean mode);

        /**
         * Called by closePanel only when it actually hides the panel and notify is true.
         */
        void onPanelHidden();

        void onArEntryClick();

        void onEffectReset();

        void onEffectConfirmed();

        void onBeautyLevelChanged(int level);

        void onMakingTypeChanged(int mkingType);
    }

    /**
     * Argument key under which newInstance stores its int.
     */
    private static final String ARG_FROM = "EXTRA_FROM";

    BeautyEffectNewFragmentBinding binding;
    BeautyFilterViewModel filterViewModel;
    FilterAdapter filterAdapter;
    FilterEffectListener filterListener;
    SeekBar.OnSeekBarChangeListener seekListener;
    /**
     * Rebuilt in each onCreateView from FilterCategories; read by the tab adapter.
     */
    final List<FilterCategory> categoryList = new ArrayList<>();
    FilterCategoryAdapter categoryAdapter;
    /**
     * Compared with each category's getIndex(), not with its list position.
     */
    int selectedCategoryId;
    private boolean fullRatio;
    private boolean videoLocked;
    private int cameraMode;

    public static BeautyFilterEffectNewFragment newInstance(int from) {
        BeautyFilterEffectNewFragment fragment = new BeautyFilterEffectNewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(FilterEffectListener listener) {
        filterListener = listener;
    }

    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
        seekListener = listener;
    }

    public void setCategory(int categoryId) {
        // Before the view exists, the value is only stored; onBindViewHolder reads it when the
        // tabs are first bound.
        selectedCategoryId = categoryId;
        if (binding != null) {
            // Rebinding every tab moves the selected look to the new category.
            categoryAdapter.notifyDataSetChanged();
            // Posted so the scroll runs after the tab list has laid out the change.
            binding.recyclerViewSort.post(new ScrollToSelectedRunnable(this));
        }
    }

    /** The full-screen ratio draws the panel over the preview, so its backgrounds go away. */
    public void setFullRatio(boolean fullRatio) {
        // Kept so that onCreateView can apply it to a view created later.
        this.fullRatio = fullRatio;
        if (binding != null) {
            binding.viewBk.setVisibility(fullRatio ? View.GONE : View.VISIBLE);
        }
    }

    /** While a video is recorded the filter cannot change. */
    public void setVideoLocked(boolean locked) {
        videoLocked = locked;
        if (filterAdapter != null) {
            // The adapter is told the reverse of the lock, so it is disabled while recording.
            filterAdapter.setPendingEnabled(!locked);
        }
    }

    public void setCameraMode(int mode) {
        cameraMode = mode;
        if (filterAdapter != null) {
            // Only mode value 2 sets the adapter's video flag; every other mode clears it.
            filterAdapter.setVideoModel(mode == 2);
        }
    }

    public void selectTab(int categoryId) {
        selectTab(categoryId, true);
    }

    public void selectTab(int categoryId, boolean scroll) {
        setCategory(categoryId);
        if (scroll && binding != null) {
            // Posted to the filter list so the scroll runs after pending layout.
            binding.filterIndexRecyclerView.post(new BeautyFilterScrollRunnable(this));
        }
    }

    public void showPrevious() {
        // Stepping is ignored while recording is locked or before the view is built.
        if (filterAdapter != null && !videoLocked) {
            filterAdapter.selectPrevious();
        }
    }

    public void showNext() {
        if (filterAdapter != null && !videoLocked) {
            filterAdapter.selectNext();
        }
    }

    /** Reloads the filter groups. */
    public void refresh() {
        if (filterViewModel != null) {
            filterViewModel.initNodes(true);
        }
    }

    public void closePanel(boolean notify) {
        // The guard keeps a panel that is detached or already hidden from being hidden again or
        // reported twice.
        if (isAdded() && !isHidden()) {
            // commitAllowingStateLoss lets the hide go through even after the activity has saved
            // its state.
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
            if (notify && filterListener != null) {
                filterListener.onPanelHidden();
            }
        }
    }

    /** Drops the selection the view model holds for the camera. */
    public void clearCameraViewModel() {
        if (filterViewModel != null) {
            // Sets the force-update flag on the view model.
            filterViewModel.setForceUpdate(true);
        }
    }

    void updateCollectState(boolean collected) {
        // Needs the binding, so it is only valid after onCreateView.
        binding.pressImageViewCollect.setSelected(collected);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BeautyEffectNewFragmentBinding.inflate(inflater, container, false);
        // The activity must be a FragmentActivity. Scoping to the activity gives every fragment of
        // that activity the same view model.
        filterViewModel = ViewModelProviders.of((FragmentActivity) activity).get(BeautyFilterViewModel.class);

        // Cleared first, so a recreated view does not append the categories twice.
        categoryList.clear();
        categoryList.addAll(FilterCategories.getCategories(inflater.getContext()));
        categoryAdapter = new FilterCategoryAdapter(this);
        binding.recyclerViewSort.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerViewSort.addItemDecoration(new ItemSpacingDecoration(this));
        binding.recyclerViewSort.setAdapter(categoryAdapter);

        filterAdapter = new FilterAdapter(inflater.getContext());
        filterAdapter.setItemTypeFactory(new FilterViewHolderFactory());
        filterAdapter.setSelectListener(new FilterSelectionListener() {
            @Override
            public void onFilterSelect(FilterGroup group, Filter filter) {
                // A selection from the adapter takes the same setFilter(filter, false) path as an
                // applied filter below.
                filterViewModel.setFilter(filter, false);
            }

            @Override
            public void onFilterLongSelect(FilterGroup group, Filter filter) {
                // The adapter has collected the filter (a long press): the collect button follows.
                if (filter.equals(filterAdapter.getCurrentFilter())) {
                    // Only the filter currently selected in the adapter updates the collect
                    // button.
                    updateCollectState(true);
                }
            }
        });
        // A tap applies the filter through the shared view model, which hands it to the camera.
        filterAdapter.setFilterUpdateListener(new FilterUpdateListener() {
            @Override
            public void onFilterApplied(int position, Filter filter, int group, boolean inCode) {
                // Apart from this apply callback, the update callbacks below do nothing here.
                filterViewModel.setFilter(filter, false);
            }

            @Override
            public void onProgress(int percent, int tabIdx) {
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onStateChanged(int tabIdx) {
            }

            @Override
            public void onRangeChanged(int curr, int max) {
            }

            @Override
            public void onFilterChanged(Filter filter) {
            }
        });
        binding.filterIndexRecyclerView.setFilterAdapter(filterAdapter);
        binding.upDownSeekBar.setOnSeekBarChangeListener(new BeautyFilterSeekBarListener(this));
        // Dismiss closes the panel and tells the listener.
        binding.pressImageViewDismiss.setOnClickListener(v -> closePanel(true));
        // cb_blur adds the lighten layer, cb_dark_corner the dark corners.
        binding.checkImageView.setOnCheckImageViewCheckListener((view, checked) -> {
            if (filterListener != null) {
                filterListener.onLightModeChanged(checked);
            }
        });
        binding.checkImageViewSecond.setOnCheckImageViewCheckListener((view, checked) -> {
            if (filterListener != null) {
                filterListener.onDarkModeChanged(checked);
            }
        });

        // The groups and their filters, as the view model's load task builds them.
        filterViewModel.getCategoryLiveData().observe(this, data -> {
            if (data != null) {
                // The first group is passed as the starting group, so the data must hold at least
                // one group.
                filterAdapter.setItems(data.getGroupList(), data.getGroupList().get(0));
                filterAdapter.notifyDataSetChanged();
            }
        });
        // The filter that the camera selects (a link's, the one in use) is the list's selection.
        filterViewModel.getSelectedFilterLiveData().observe(this, filter -> {
            if (filter != null) {
                // Selects by group number and filter id, not by object.
                filterAdapter.selectFilter(filter.getGroupNumber(), filter.getFilterId());
            }
        });
        // Two observers watch the same filter live data: this one and the one below, which
        // forwards each filter to the listener.
        filterViewModel.getFilterLiveData().observe(this, new BeautyFilterChangeObserver(this));
        filterViewModel.getFilterLiveData().observe(this, filter -> {
            if (filter != null && filterListener != null) {
                filterListener.onFilterClick(filter, false, false, false, false);
            }
        });
        filterViewModel.getSelectionLiveData().observe(this, new BeautyFilterVisibilityObserver(this));
        filterViewModel.getProgressLiveData().observe(this, info -> {
            if (info != null) {
                // Posted so the bar is reset after layout, from the value's progress and minimum.
                binding.upDownSeekBar.post(new SeekBarResetRunnable(this, binding.upDownSeekBar, info.getProgress(), info.getMin()));
            }
        });
        filterViewModel.getScrollPositionLiveData().observe(this, position -> {
            if (position != null) {
                // The list scrolls to the position that the view model publishes.
                binding.filterIndexRecyclerView.scrollToItem(position);
            }
        });
        // A null value counts as disabled.
        filterViewModel.getEnabledLiveData().observe(this, enabled -> binding.upDownSeekBar.setEnabled(enabled != null && enabled));
        // Reapplies values that were set before the binding and adapter existed.
        setFullRatio(fullRatio);
        setCameraMode(cameraMode);
        // Asks the view model to reload the groups, which arrive through the category observer
        // above.
        refresh();
        if (filterListener != null) {
            filterListener.onPanelShown();
        }
        return binding.getRoot();
    }

    /** The category tabs over the filter list. */
    class FilterCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Passed to each tab's click listener.
         */
        final BeautyFilterEffectNewFragment fragment;

        FilterCategoryAdapter(BeautyFilterEffectNewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Each tab view gets its own listener, created with this adapter and the fragment.
            view.setOnClickListener(new FilterCategoryClickListener(this, fragment));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FilterCategory category = categoryList.get(position);
            TextView view = (TextView) holder.itemView;
            // The tag holds the adapter position of the category bound to this view.
            view.setTag(position);
            view.setText(category.getName());
            // A tab is selected when its category index equals selectedCategoryId.
            view.setSelected(category.getIndex() == selectedCategoryId);
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }
    }
}

/*
 * Builds the GIPHY sticker panel in code: a single-line search field above a three-column grid
 * backed by GiphyMaterialAdapter. Results arrive in two ways, keyed by the current term in
 * keywordBuilder: a map published through live data replaces the grid, and the listener appends
 * lists. The loading flag and the footer row mark a fetch in progress, so the scroll listener
 * starts only one page load at a time.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.giphy.sdk.core.models.Media;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BaseFragment;

import java.util.List;
import java.util.Map;

/**
 * GIPHY sticker panel of the camera: a search field over a grid of stickers that pages on as the
 * grid is scrolled to its end. A picked sticker goes to the camera's listener.
 */
public class ArGiphyMaterialFragment extends BaseFragment {
    private static final int SPAN_COUNT = 3;

    ArGiphyMaterialViewModel viewModel;
    /**
     * The current search term; result maps are read with its text, so only the list for the term
     * typed now is shown.
     */
    final StringBuilder keywordBuilder = new StringBuilder();
    int page = 1;
    /**
     * Listener callbacks post through this main-thread handler, so changes to the adapter and to
     * the loading flag run on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    // The search term is logged once typing pauses.
    final Runnable searchRunnable = () -> TaskRunner.execute(new ArGiphyLogTask(viewModel, "arGiphyLog"));
    ArMaterialActionListener searchListener;
    EditText searchInput;
    private GiphyMaterialAdapter adapter;
    private boolean loading;

    public static ArGiphyMaterialFragment newInstance() {
        return new ArGiphyMaterialFragment();
    }

    /**
     * Works before or after onCreate: the field is kept for the adapter built later, and an
     * adapter that already exists is updated at once.
     */
    public void setGiphyListener(ArMaterialActionListener listener) {
        searchListener = listener;
        if (adapter != null) {
            adapter.setClickListener(listener);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new GiphyMaterialAdapter(getContext());
        adapter.setListener(new GiphySearchActionListener(this));
        adapter.setClickListener(searchListener);
        viewModel = ViewModelProviders.of(this).get(ArGiphyMaterialViewModel.class);
        viewModel.setSearchEnabled(true);
        viewModel.setListener(new ArGiphyMaterialViewModel.GiphyViewModelListener() {
            @Override
            public void onDataLoaded(Map<String, List<Media>> mediaMap) {
                // Takes the current term's list out of the map and appends it on the main thread.
                handler.post(() -> onDataAppended(mediaMap.get(keywordBuilder.toString())));
            }

            @Override
            public void onDataAppended(List<Media> mediaList) {
                adapter.appendMedias(mediaList);
            }

            @Override
            public void onLoadError() {
                // Clearing loading on an error, and on finish below, lets the next scroll to the
                // end start another load.
                handler.post(() -> showLoading(false));
            }

            @Override
            public void onLoadStart() {
                handler.post(() -> showLoading(true));
            }

            @Override
            public void onLoadFinished(boolean empty) {
                handler.post(() -> showLoading(false));
            }
        });
        // LiveData delivers on the main thread while this fragment is active, and each new map
        // replaces the grid contents.
        viewModel.getGiphyResults().observe(this, map -> {
            if (map != null) {
                adapter.replaceMedias(map.get(keywordBuilder.toString()));
            }
        });
    }

    private void showLoading(boolean show) {
        loading = show;
        adapter.setFooterVisible(show);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        searchInput = new EditText(inflater.getContext());
        searchInput.setSingleLine(true);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        root.addView(searchInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        final GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(), SPAN_COUNT);
        // The footer row spans the whole width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With three columns, a view of type 2 returns 3 and fills its own row, while each
                // sticker cell takes 1.
                return adapter.getItemViewType(position) == 2 ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // A load starts only when scrolling has stopped, no load is running, a term has
                // been typed and the last item is visible; for example, with 30 items a last
                // visible index of 29 triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1
                        && keywordBuilder.length() > 0) {
                    // The flag is set before the task is queued, so a second idle event cannot
                    // start another load.
                    showLoading(true);
                    TaskRunner.execute(new LoadMoreGiphyTask(ArGiphyMaterialFragment.this, "loadMoreGiphy"));
                }
            }
        });
        // A height of 0 with weight 1 gives the grid all the space left under the search field.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending search-log run, so it cannot fire after the fragment is destroyed.
        handler.removeCallbacks(searchRunnable);
    }
}

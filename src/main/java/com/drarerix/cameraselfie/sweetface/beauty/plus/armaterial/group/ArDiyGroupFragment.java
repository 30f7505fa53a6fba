/*
 * Shows the DIY materials of the selected group in a five-column grid over a centered empty note.
 * refresh asks ArDiyMaterialViewModel to load selectedGroupNumber. Two LiveData streams from the
 * view model then drive the view: one replaces the adapter's materials and the other sets the
 * note's visibility. The adapter is registered only between onStart and onStop.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArDiyMaterialAdapter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArDiyMaterialViewModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialPanel;

/**
 * DIY AR material panel of the camera: the DIY materials of the selected kind in a grid, with an
 * empty note when there are none.
 */
public class ArDiyGroupFragment extends BaseArGroupFragment {
    private static final int SPAN_COUNT = 5;

    private ArDiyMaterialViewModel viewModel;
    private ArDiyMaterialAdapter adapter;
    private TextView emptyView;

    @Override
    public void setMaterialListener(ArMaterialPanel materialListener) {
        super.setMaterialListener(materialListener);
        // Before onCreateView the adapter is null; onCreateView hands it the stored listener then.
        if (adapter != null) {
            adapter.setSelectionListener(materialListener);
        }
    }

    @Override
    public void refresh() {
        // Does nothing until onCreateView has obtained the view model.
        if (viewModel != null) {
            viewModel.load(selectedGroupNumber);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), SPAN_COUNT));
        adapter = new ArDiyMaterialAdapter(inflater.getContext());
        adapter.setSelectionListener(materialListener);
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView);
        emptyView = new TextView(inflater.getContext());
        emptyView.setText(R.string.ar_search_empty);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));

        // ViewModelProviders scopes the view model to this fragment.
        viewModel = ViewModelProviders.of(this).get(ArDiyMaterialViewModel.class);
        viewModel.getMaterialsLiveData().observe(this, materials -> {
            // Any delivered list, even an empty one, hides the note; only the empty stream shows
            // it.
            emptyView.setVisibility(View.GONE);
            adapter.setMaterials(materials);
            adapter.notifyDataSetChanged();
        });
        // The stream carries a View visibility value; null is treated as GONE.
        viewModel.getEmptyLiveData().observe(this, visibility -> emptyView.setVisibility(visibility == null ? View.GONE : visibility));
        // Called after both observers are attached, so the load's posted values are observed.
        refresh();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter exists here because onCreateView runs before onStart; unregister in onStop
        // balances this call.
        adapter.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.unregister();
    }
}

/*
 * Lists one group's materials in a grid built in code. The view model reads them in a background
 * task, and the list is then swapped on the main thread by posting to the view. The adapter draws
 * each material as an icon whose alpha shows its state. A tap records the item's position on the
 * entity and posts it to the view model's click live data. The pager calls updateState to redraw
 * one item or all of them. The materials list is the only data the adapter reads, and it is
 * changed only inside the posted runnable.
 */
package com.elrovio.camera.montage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;
import com.elrovio.camera.ActivityCamera;

import java.util.ArrayList;
import java.util.List;

/**
 * The materials of one group in a grid of icons; a tap goes to the material view model, the worn
 * one is marked.
 */
public class MontageMaterialPageFragment extends MontagePageFragment {

    /** Display type 2 groups show fewer, larger icons. */
    private static final int COLUMNS = 4;
    /**
     * The column count is chosen the same way in onCreateView and onCreateViewHolder, so cell size
     * and grid agree.
     */
    private static final int COLUMNS_LARGE = 3;

    private final List<MontageMaterialEntity> materials = new ArrayList<>();
    private final MaterialAdapter adapter = new MaterialAdapter();
    private MontageMaterialViewModel materialViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // pageType has to be set before the view is created; left at 0 it gives 4 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), pageType == 2 ? COLUMNS_LARGE : COLUMNS));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        materialViewModel = ActivityCamera.obtainMontageMaterialViewModel(getActivity());
        TaskRunner.execute(new NamedTask("LoadMontageMaterials") {
            @Override
            public void execute() {
                // Runs off the main thread; a group with no stored list comes back as an empty
                // list, not null.
                List<MontageMaterialEntity> loaded = materialViewModel.getMaterials(categoryId);
                // Posting to the view moves the swap onto the main thread, where the RecyclerView
                // reads the list.
                view.post(() -> {
                    materials.clear();
                    materials.addAll(loaded);
                    adapter.notifyDataSetChanged();
                });
            }
        });
    }

    @Override
    public void updateState(int index, boolean visible) {
        // An index out of range, such as -1, redraws every item.
        if (index >= 0 && index < materials.size()) {
            adapter.notifyItemChanged(index);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    class MaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView icon = new ImageView(parent.getContext());
            // Square cells sized from the parent width: 1080 px gives 270 px with 4 columns and
            // 360 px with 3. Before layout the width is 0, so both sides fall back to
            // wrap_content.
            int size = parent.getWidth() / (pageType == 2 ? COLUMNS_LARGE : COLUMNS);
            icon.setLayoutParams(new ViewGroup.LayoutParams(size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT, size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT));
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return new RecyclerView.ViewHolder(icon) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MontageMaterialEntity entity = materials.get(position);
            ImageView icon = (ImageView) holder.itemView;
            Glide.with(icon).load(entity.getIconUrl()).into(icon);
            // The worn material is fully drawn, the others a little faded; one taken away is faded
            // further.
            icon.setAlpha(entity.isUnavailable() ? 0.3f : entity.isSelected() ? 1f : 0.7f);
            icon.setOnClickListener(v -> {
                // Read at tap time rather than bind time, since items may have moved; a negative
                // value means the holder is no longer in the list.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition < 0) {
                    return;
                }
                MontageMaterialEntity tapped = materials.get(adapterPosition);
                // The entity carries its grid position to whatever observes the click.
                tapped.setPosition(adapterPosition);
                materialViewModel.getClickLiveData().postValue(tapped);
            });
        }

        @Override
        public int getItemCount() {
            return materials.size();
        }
    }
}

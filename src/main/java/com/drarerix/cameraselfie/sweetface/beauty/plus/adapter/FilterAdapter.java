package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.expandablerecyclerview.ExpandableRecyclerView;
import com.renvozo.expandablerecyclerview.a.ParentWrapper;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.SortFilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter list with its groups open: each group row is followed by its filters. The first group is the collect
 * group (rows 1 to getCollectionCount(), newest first). A tap selects a filter; a long press collects it
 * (ApplyFilterTask) or, when it is collected, uncollects it (RemoveFilterTask).
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The list's events, with those of the collection. */
    public interface FilterListener extends FilterSelectListener {
        /** A collected row inside the collect group was uncollected and left the list. */
        void onCollectionItemRemoved(int position, Filter filter);

        /** A filter was uncollected from its own group. */
        void onCollectionCanceled(int position, Filter filter);

        void onCollectionEmpty();
    }

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_FILTER = 1;

    final Context context;
    final ExpandableRecyclerView recyclerView;
    final List<ParentWrapper<SortFilterGroup, Filter>> items = new ArrayList<>();
    int selectedPosition = -1;
    int selectedFilterId = -1;
    int selectedGroupNumber = -1;
    /** Set while a collect or uncollect runs; the long press waits for it. */
    boolean isProcessing;
    FilterListener filterListener;

    public FilterAdapter(Context context, ExpandableRecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setFilterListener(FilterListener listener) {
        this.filterListener = listener;
    }

    /** groups: the collect group first, then the others. */
    public void setGroups(List<SortFilterGroup> groups) {
        items.clear();
        for (SortFilterGroup group : groups) {
            group.initFilterList(context);
            ParentWrapper<SortFilterGroup, Filter> wrapper = new ParentWrapper<>(group);
            wrapper.setExpanded(true);
            items.add(wrapper);
            items.addAll(wrapper.getChildren());
        }
        // The list always holds a selection: the selected filter's row, else the first filter.
        selectedPosition = getPositionByFilterId(selectedFilterId);
        for (int i = 0; selectedPosition < 0 && i < items.size(); i++) {
            Filter filter = items.get(i).getChild();
            if (filter != null) {
                selectedPosition = i;
                selectedFilterId = filter.getFilterId();
                selectedGroupNumber = filter.getGroupNumber();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isWrapped() ? TYPE_GROUP : TYPE_FILTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = DeviceUtils.dpToPxInt(67.5f);
        View view;
        if (viewType == TYPE_GROUP) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            view = text;
        } else {
            view = new ImageView(context);
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ParentWrapper<SortFilterGroup, Filter> item = items.get(position);
        if (item.isWrapped()) {
            SortFilterGroup group = item.getParent();
            ((TextView) holder.itemView).setText(group.getName());
            holder.itemView.setOnClickListener(v -> {
                if (filterListener != null) {
                    filterListener.onGroupSelected(group.getNumber());
                }
            });
            return;
        }
        Filter filter = item.getChild();
        Glide.with(context).load(filter.getThumbnail()).into((ImageView) holder.itemView);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setAlpha(position == selectedPosition ? 0.6f : 1f);
        holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> toggleCollection(holder.getAdapterPosition()));
    }

    private void select(int position) {
        if (position < 0 || position >= items.size() || items.get(position).isWrapped()) {
            return;
        }
        Filter filter = items.get(position).getChild();
        selectedPosition = position;
        selectedFilterId = filter.getFilterId();
        selectedGroupNumber = filter.getGroupNumber();
        notifyDataSetChanged();
        if (filterListener != null) {
            filterListener.onFilterSelected(position, filter, getFilterState(position, filter), true);
        }
    }

    private boolean toggleCollection(int position) {
        if (isProcessing || position < 0 || position >= items.size() || items.get(position).isWrapped()) {
            return false;
        }
        isProcessing = true;
        Filter filter = items.get(position).getChild();
        SortFilterGroup collectGroup = items.get(0).getParent();
        if (filterListener != null) {
            filterListener.onFilterLongClick(filter);
        }
        if (filter.getIsCollection() == 1) {
            recyclerView.post(new RemoveFilterTask(this, filter, collectGroup, position, getCollectionCount(), true));
        } else {
            recyclerView.post(new ApplyFilterTask(this, position, collectGroup, filter));
        }
        return true;
    }

    /** Collects the filter: it is saved as collected now and shows first in the collect group (row 1). */
    void applyFilter(int position, SortFilterGroup group, Filter filter) {
        filter.setIsCollection(1);
        filter.setCollectTime(System.currentTimeMillis());
        ArDatabaseFactory.getFilterDao(context).updateFilter(filter);
        ParentWrapper<SortFilterGroup, Filter> row = new ParentWrapper<>(filter);
        items.get(0).getChildren().add(0, row);
        items.add(1, row);
        group.initFilterList(context);
    }

    /** Row of the first filter with this id (the collect group comes first), or -1. */
    int getPositionByFilterId(int filterId) {
        for (int i = 0; i < items.size(); i++) {
            Filter filter = items.get(i).getChild();
            if (filter != null && filter.getFilterId() == filterId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Before the collected row at position (rows 1 to last) leaves: its neighbour in the collect group takes the
     * selection, or with none left the first filter of the next group.
     */
    void updateSelectedPosition(int position, int last) {
        if (position < last) {
            selectedPosition = position;
        } else {
            selectedPosition = position > 1 ? position - 1 : position + 1;
        }
    }

    /** The filter leaves the collect group's rows. */
    void removeFromCollection(Filter filter) {
        List<ParentWrapper<SortFilterGroup, Filter>> rows = items.get(0).getChildren();
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).getChild().getFilterId().equals(filter.getFilterId())) {
                rows.remove(i);
            }
        }
    }

    /**
     * The filter was uncollected from its own group: its row in the collect group goes, its other rows show the
     * mark, and the selection stays on the selected filter.
     */
    void refreshCollectState(Filter filter) {
        for (int i = getCollectionCount(); i >= 1; i--) {
            if (items.get(i).getChild().getFilterId().equals(filter.getFilterId())) {
                items.remove(i);
            }
        }
        removeFromCollection(filter);
        for (ParentWrapper<SortFilterGroup, Filter> item : items) {
            Filter child = item.getChild();
            if (child != null && child.getFilterId().equals(filter.getFilterId())) {
                child.setIsCollection(filter.getIsCollection());
            }
        }
        int position = getPositionByFilterId(selectedFilterId);
        if (position >= 0) {
            selectedPosition = position;
        }
    }

    /** Collected rows: the filters that follow the collect group's row. */
    int getCollectionCount() {
        int count = 0;
        while (count + 1 < items.size() && !items.get(count + 1).isWrapped()) {
            count++;
        }
        return count;
    }

    /** 1 when the filter's group is built in or downloaded, else 0. */
    int getFilterState(int position, Filter filter) {
        return FilterUtils.isInternalOrDownloaded(context, filter.getFilterGroup()) ? 1 : 0;
    }
}

/*
 * Drives a horizontal RecyclerView of rectangular swatches in which the selected row is scaled up
 * by SELECTED_SCALE and shows a mark image. Because the enlarged row overlaps its neighbours,
 * child clipping is turned off and ColorDrawingOrderCallback draws the selected row last. Taps go
 * to one shared RectItemClickListener, which also reads layoutManager to scroll to the tapped
 * position.
 */
package com.renvozo.library.uxkit.widget.color;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarerix.came.widget.MTLinearLayoutManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class RectColorPicker<T extends AbsColorBean> extends AbsColorAdapter<T> {
    /**
     * The selected row grows 20% in each direction; a 50 px row becomes 60 px and spills 5 px past
     * each side.
     */
    private static final float SELECTED_SCALE = 1.2f;
    RecyclerView recyclerView;
    private View.OnClickListener itemClickListener = new RectItemClickListener(this);
    RectColorItemAdapter adapter;
    private RecyclerView.ChildDrawingOrderCallback drawingOrderCallback;
    LinearLayoutManager layoutManager;

    public RectColorPicker(RecyclerView recyclerView, ColorSelectListener<T> listener) {
        super(listener);
        drawingOrderCallback = new ColorDrawingOrderCallback(this);

        this.recyclerView = recyclerView;
        // Lets the scaled-up selected row draw outside its own bounds.
        this.recyclerView.setClipChildren(false);
        this.recyclerView.setFocusable(true);

        // Kept in a field because RectItemClickListener passes it to
        // RecyclerScrollUtils.smartScrollTo.
        layoutManager = new MTLinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        this.recyclerView.setItemViewCacheSize(1);
        this.recyclerView.setLayoutManager(layoutManager);

        adapter = new RectColorItemAdapter();
        this.recyclerView.setAdapter(adapter);
        // Without this callback, later children would draw on top of the enlarged selected one.
        this.recyclerView.setChildDrawingOrderCallback(this.drawingOrderCallback);

    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    class RectColorItemAdapter extends RecyclerView.Adapter<RectColorViewHolder> {
        @NonNull
        @Override
        public RectColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = View.inflate(parent.getContext(), R.layout.uxkit_widget__rect_color_item, null);
            RectColorViewHolder rectColorViewHolder = new RectColorViewHolder(itemView);
            rectColorViewHolder.colorView = itemView.findViewById(R.id.iv_color);
            rectColorViewHolder.selectedMark = itemView.findViewById(R.id.iv_color_selected);
            return rectColorViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RectColorViewHolder holder, int position) {
            T item = items.get(position);

            float[] color = item.color;
            int argbColor = Color.rgb((int) color[0], (int) color[1], (int) color[2]);
            // ColorDrawingOrderCallback reads this tag to find the selected child, so every bound
            // row must carry it.
            holder.itemView.setTag(position);
            holder.colorView.setBackgroundColor(argbColor);

            // Both branches set scale and mark visibility explicitly, because recycled holders
            // keep the previous row's values.
            if (position == selectedPosition) {
                holder.itemView.setScaleX(SELECTED_SCALE);
                holder.itemView.setScaleY(SELECTED_SCALE);
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setScaleX(1);
                holder.itemView.setScaleY(1);
                holder.selectedMark.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class RectColorViewHolder extends RecyclerView.ViewHolder {

        private ImageView colorView;
        private ImageView selectedMark;

        RectColorViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(itemClickListener);
        }
    }

}

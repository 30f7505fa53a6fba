/*
 * Drives a horizontal RecyclerView of round swatches. The constructor installs the layout manager,
 * the adapter and a spacing decoration. Each row is bound from items and drawn by a
 * ColorPickerView, and taps go to one shared CircleItemClickListener that updates
 * selectedPosition. When grayWhiteEnabled is set, pure white is drawn with gray ring and fill
 * colors and a hollow center dot. Subclasses can override getItemSize, getItemSpacing and
 * hasLeadingPadding to change swatch size, gaps and the first item's left gap.
 */
package com.renvozo.library.uxkit.widget.color;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class CircleColorPicker<T extends AbsColorBean> extends AbsColorAdapter<T> {
    RecyclerView recyclerView;
    /**
     * When true, exact white items get gray shades and a hollow center; the public constructor
     * always passes true.
     */
    boolean grayWhiteEnabled = true;
    /**
     * One instance serves every view holder; it reads the tapped row's position back from the
     * RecyclerView rather than capturing an index.
     */
    private View.OnClickListener itemClickListener = new CircleItemClickListener(this);
    CircleColorItemAdapter adapter;

    CircleColorPicker(RecyclerView recyclerView, ColorSelectListener<T> listener, boolean grayWhiteEnabled) {
        super(listener);
        this.grayWhiteEnabled = grayWhiteEnabled;
        this.recyclerView = recyclerView;
        this.recyclerView.setFocusable(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        this.recyclerView.setItemViewCacheSize(1);
        this.recyclerView.setLayoutManager(layoutManager);
        adapter = new CircleColorItemAdapter();
        this.recyclerView.setAdapter(adapter);
        // The decoration calls back into this picker, so overrides of getItemSpacing and
        // hasLeadingPadding take effect through it.
        this.recyclerView.addItemDecoration(new ColorItemDecoration(this));
    }

    public CircleColorPicker(RecyclerView recyclerView, ColorSelectListener<T> listener) {
        this(recyclerView, listener, true);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected boolean hasLeadingPadding() {
        return true;
    }

    protected int getItemSpacing() {
        return DeviceUtils.dpToPxInt(13);
    }

    protected int getItemSize() {
        return DeviceUtils.dpToPxInt(40);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @ColorInt
    private int adjustColor(@ColorInt int color, boolean dark) {
        if (grayWhiteEnabled && color == Color.WHITE) {
            int grayWhite = (dark ? 187 : 235);
            return Color.rgb(grayWhite, grayWhite, grayWhite);
        }
        return color;
    }

    class CircleColorItemAdapter extends RecyclerView.Adapter<CircleColorViewHolder> {
        @NonNull
        @Override
        public CircleColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated with no parent, and the inner picker view is then forced to a
            // square of getItemSize, 40 dp by default.
            View itemView = View.inflate(parent.getContext(), R.layout.uxkit_widget__color_item, null);
            CircleColorViewHolder colorViewHolder = new CircleColorViewHolder(itemView);
            colorViewHolder.pickerView = itemView.findViewById(R.id.color_picker_view);
            ViewGroup.LayoutParams layoutParams = colorViewHolder.pickerView.getLayoutParams();
            layoutParams.width = getItemSize();
            layoutParams.height = getItemSize();
            colorViewHolder.pickerView.setLayoutParams(layoutParams);
            return colorViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull CircleColorViewHolder holder, int position) {
            T item = items.get(position);
            float[] color = item.color;
            int argbColor = Color.rgb((int) color[0], (int) color[1], (int) color[2]);
            holder.itemView.setTag(position);

            holder.pickerView.setInnerHollow(grayWhiteEnabled && argbColor == Color.WHITE);
            holder.pickerView.setColors(
                    adjustColor(argbColor, true),
                    adjustColor(argbColor, false)
            );

            // setShowInner is called last because it invalidates the view; the hollow flag and
            // colors set just before it have no redraw of their own.
            holder.pickerView.setShowInner(position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class CircleColorViewHolder extends RecyclerView.ViewHolder {

        private ColorPickerView pickerView;

        CircleColorViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(itemClickListener);
        }
    }

}

/*
 * Keeps the color items and the selected index shared by the round and rectangular pickers, each
 * of which supplies its RecyclerView and adapter through the two abstract getters. Every change to
 * items or selection ends in notifyDataSetChanged, so all rows rebind and redraw their selected
 * state from selectedPosition. The getters must already return non-null objects when setItems or a
 * select method is called.
 */
package com.renvozo.library.uxkit.widget.color;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsColorAdapter<T extends AbsColorBean> {
    /**
     * Index chosen at construction and by selectDefault; with fewer than two items,
     * getSelectedItem returns null for it.
     */
    private static final int DEFAULT_POSITION = 1;
    protected final List<T> items = new ArrayList<>();
    ColorSelectListener<T> listener;
    protected int selectedPosition = DEFAULT_POSITION;

    AbsColorAdapter(ColorSelectListener<T> listener) {
        this.listener = listener;
    }

    public void setItems(List<T> rectColorBeans) {
        this.items.clear();
        this.items.addAll(rectColorBeans);
        getAdapter().notifyDataSetChanged();
    }

    @Nullable
    public T getSelectedItem() {
        // Returns null when the index is -1, as after an unmatched selectByColor, or when it is
        // past the end of the list.
        return selectedPosition >= 0 && items.size() > selectedPosition ? items.get(selectedPosition) : null;
    }

    protected abstract RecyclerView.Adapter getAdapter();

    protected abstract RecyclerView getRecyclerView();

    /**
     * Entries of the frame_colors array that are not colors fall back to transparent, whose three
     * channels are all zero.
     */
    public List<AbsColorBean> loadDefaultColors() {
        TypedArray colorArray = BaseApplication.getApplication().getResources().obtainTypedArray(R.array.frame_colors);
        ArrayList<AbsColorBean> items = new ArrayList<>();

        for (int i = 0; i < colorArray.length(); i++) {
            int color = colorArray.getColor(i, Color.TRANSPARENT);
            float[] colors = new float[]{
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color),
            };
            items.add(new AbsColorBean(colors));
        }
        colorArray.recycle();
        return items;
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void selectDefault() {
        setSelectedPosition(DEFAULT_POSITION);
    }


    public void setSelectedPosition(int selectedPosition) {
        if (items.size() > selectedPosition) {
            this.selectedPosition = selectedPosition;
            getRecyclerView().scrollToPosition(this.selectedPosition);
            getAdapter().notifyDataSetChanged();
        }
    }


    public void selectByColor(@ColorInt int color) {
        // With no exact getColor match the selection becomes -1, so no row is shown as selected,
        // yet the list is still rebound.
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (item.getColor() == color) {
                position = i;
                break;
            }
        }
        selectedPosition = position;
        if (selectedPosition >= 0) {
            getRecyclerView().scrollToPosition(selectedPosition);
        }
        getAdapter().notifyDataSetChanged();
    }

    public interface ColorSelectListener<S> {
        void onColorSelected(S bean, int position);
    }
}

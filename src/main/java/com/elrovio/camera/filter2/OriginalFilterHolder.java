/*
 * Binds the row for the original entry. Each bind resets the row to unselected, sets the default
 * icon, and sets the filter's name when there is one. When highlighted, an installed callback then
 * runs after bindItem and replaces the icon with the selected one.
 */
package com.elrovio.camera.filter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class OriginalFilterHolder extends BaseFilterHolder<FilterItemData<FilterGroup, Filter>> {

    private SelectedCallback selectCallback;
    private ImageView filterImage;
    private TextView nameView;

    private boolean lightText;

    public OriginalFilterHolder(View itemView) {
        this(itemView, true);
    }

    public OriginalFilterHolder(View itemView, boolean lightText) {
        super(itemView);
        this.lightText = lightText;
        filterImage = itemView.findViewById(R.id.iv_filter);
        nameView = itemView.findViewById(R.id.tv_filter_name);
        selectCallback = new SelectedCallback();
    }

    class SelectedCallback implements BindCallback<FilterItemData<FilterGroup, Filter>> {

        @Override
        public void onBound(Context context, FilterItemData<FilterGroup, Filter> item) {
            filterImage.setImageResource(R.drawable.filter_newui_selected);
        }
    }

    @Override
    protected void bindItem(Context context, FilterItemData<FilterGroup, Filter> item) {
        // A null context skips the whole bind, leaving the previous icon and name.
        if (context == null) {
            return;
        }

        // Resets selection and icon first, because the selected callback, when installed, runs
        // after this and must be the last to set the icon.
        itemView.setSelected(false);
        filterImage.setImageResource(R.drawable.ori_camera_filter_ic_new);

        // Name and color are set only when the item has a filter. Otherwise the row keeps its
        // previous text.
        if (item != null && item.getFilter() != null) {
            nameView.setTextColor(lightText ? 0xFFFFFFFF : 0xFF000000);
            nameView.setText(item.getFilter().getName());
        }
    }

    /**
     * Installs or removes the selected callback. The new look shows only on the next bind.
     */
    public void setHighlighted(boolean highlighted) {
        setListener(highlighted ? selectCallback : null);
    }
}

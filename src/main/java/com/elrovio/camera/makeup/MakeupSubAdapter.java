/*
 * Binds one makeup row in an expandable list. The row holder reads its item and the group
 * manager's enabled flag each time it is bound. The item carries the makeup entity plus selected
 * and downloading flags, whose package-private setters only code in this package can call.
 * Changing a flag redraws nothing by itself: the list has to bind the row again for the check,
 * spinner, text colour or fading to follow.
 */
package com.elrovio.camera.makeup;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ItemMakeupItemBinding;
import com.renvozo.puckerrecyclerview.BaseViewHolder;
import com.renvozo.puckerrecyclerview.ChildItem;
import com.renvozo.puckerrecyclerview.ChildViewHolder;
import com.renvozo.puckerrecyclerview.ExpandableAdapter;
import com.renvozo.puckerrecyclerview.GroupItem;

import java.util.List;

/**
 * Row for one makeup of an opened category: its thumbnail and name, a check when it is applied,
 * and a spinner while its files load.
 */
public class MakeupSubAdapter extends ChildViewHolder<MakeupSubAdapter.MakeupSubItem> {

    /**
     * Field initializers run after the super constructor returns, so itemView here is already the
     * inflated item_makeup_item view handed to the base class.
     */
    private final ItemMakeupItemBinding binding = DataBindingUtil.bind(itemView);

    public MakeupSubAdapter(ExpandableAdapter adapter, ViewGroup parent, View itemView) {
        // Inflates item_makeup_item into the parent and gives that view to the base class as the
        // row.
        super(adapter, parent, BaseViewHolder.inflateView(adapter.getContext(), parent, R.layout.item_makeup_item));
    }

    @Override
    public void bind(int position, MakeupSubItem item, List<Object> payloads) {
        super.bind(position, item, payloads);
        // The cast throws ClassCastException if the list's manager is not a MakeupGroupAdapter.
        MakeupGroupAdapter manager = (MakeupGroupAdapter) getAdapter().getManager();
        MakeupEntity entity = item.getEntity();
        Glide.with(itemView).load(MakeupUtils.getThumbPath(entity)).into(binding.icon);
        binding.itemName.setText(entity.getName());
        // While the manager is disabled, the row gets light gray text and half alpha, but its
        // check and spinner still follow the item's flags.
        binding.itemName.setTextColor(manager.isEnabled() ? Color.WHITE : Color.LTGRAY);
        binding.checkIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        binding.rotatingView.setVisibility(item.isDownloading() ? View.VISIBLE : View.GONE);
        itemView.setAlpha(manager.isEnabled() ? 1f : 0.5f);
    }

    /** One makeup under its category. */
    public static class MakeupSubItem extends ChildItem<MakeupSubAdapter> {
        private MakeupEntity entity;
        private boolean selected;
        private boolean downloading;

        public MakeupSubItem(GroupItem group, MakeupEntity entity) {
            super(group);
            this.entity = entity;
        }

        public MakeupEntity getEntity() {
            return entity;
        }

        void setEntity(MakeupEntity entity) {
            this.entity = entity;
        }

        /**
         * Read from the current entity on each call, so replacing it through setEntity can change
         * the answer.
         */
        public boolean needsDownload() {
            return MakeupUtils.isPlainMakeup(entity);
        }

        boolean isSelected() {
            return selected;
        }

        void setSelected(boolean selected) {
            this.selected = selected;
        }

        boolean isDownloading() {
            return downloading;
        }

        void setDownloading(boolean downloading) {
            this.downloading = downloading;
        }
    }
}

/*
 * Binds one makeup-group cell of the expandable list and defines the group model it displays. bind
 * reads the enabled flag from the adapter's manager, which must be a MakeupGroupAdapter, and picks
 * an icon glyph, background and name for the group's type. It then overrides the icon with a back
 * glyph while the group is expanded. MakeupGroupItem identifies groups by type alone and reports a
 * change of expanded state as a single EXPAND_STATE payload.
 */
package com.elrovio.camera.makeup;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.h.app.ResourceUtils;
import com.renvozo.puckerrecyclerview.BaseItem;
import com.renvozo.puckerrecyclerview.BaseViewHolder;
import com.renvozo.puckerrecyclerview.ExpandableAdapter;
import com.renvozo.puckerrecyclerview.GroupItem;
import com.renvozo.puckerrecyclerview.GroupViewHolder;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ItemMakeupGroupBinding;

import java.util.ArrayList;
import java.util.List;

public class MakeupGroupHolder extends GroupViewHolder<MakeupGroupHolder.MakeupGroupItem> {

    /**
     * Java runs field initializers after the super constructor returns, so itemView is already set
     * when it is bound here.
     */
    private ItemMakeupGroupBinding binding = DataBindingUtil.bind(itemView);

    public MakeupGroupHolder(ExpandableAdapter adapter, ViewGroup parent, View itemView) {
        // Inflates item_makeup_group into the parent as this holder's view.
        super(adapter, parent, BaseViewHolder.inflateView(adapter.getContext(), parent, R.layout.item_makeup_group));
    }


    @Override
    public void bind(int position, MakeupGroupItem item, List<Object> extraObjs) {
        super.bind(position, item, extraObjs);
        // Throws ClassCastException if the manager is any other kind of adapter.
        MakeupGroupAdapter adapter = (MakeupGroupAdapter) getAdapter().getManager();
        boolean enable = adapter.isEnabled();
        // Types other than 3, 22, 10, 14 and 4 are left unchanged by this switch.
        switch (getItem().getType()) {
            //口红
            case 3:
                binding.iconView.setText(R.string.if_makeup_lipstick);
                binding.iconView.setBackground(ResourceUtils.getDrawable2(R.drawable.radius_25_white));
                // Disabled groups draw the glyph in the color666666 resource instead of black.
                binding.iconView.setTextColor(enable ? Color.BLACK
                        : ResourceUtils.getColor2(R.color.color666666));
                binding.nameView.setText(R.string.lip_stick);
                break;
            //眼影
            case 22:
                binding.iconView.setText(R.string.if_makeup_eye_shadow);
                binding.iconView.setBackground(ResourceUtils.getDrawable2(R.drawable.radius_25_white));
                binding.iconView.setTextColor(enable ? Color.BLACK
                        : ResourceUtils.getColor2(R.color.color666666));
                binding.nameView.setText(R.string.eye_shadow);
                break;
            //腮红
            case 10:
                binding.iconView.setText(R.string.if_makeup_brush);
                binding.iconView.setBackground(ResourceUtils.getDrawable2(R.drawable.radius_25_white));
                binding.iconView.setTextColor(enable ? Color.BLACK
                        : ResourceUtils.getColor2(R.color.color666666));
                binding.nameView.setText(R.string.blush);
                break;
            //染发
            case 14:
                binding.iconView.setText(R.string.if_makeup_hair);
                binding.iconView.setBackground(ResourceUtils.getDrawable2(R.drawable.radius_25_white));
                binding.iconView.setTextColor(enable ? Color.BLACK
                        : ResourceUtils.getColor2(R.color.color666666));
                binding.nameView.setText(R.string.hair_dye);
                break;
            //修眉
            case 4:
                binding.iconView.setText(R.string.if_makeup_eye_brown);
                binding.iconView.setBackground(ResourceUtils.getDrawable2(R.drawable.radius_25_white));
                binding.iconView.setTextColor(enable ? Color.BLACK
                        : ResourceUtils.getColor2(R.color.color666666));
                binding.nameView.setText(R.string.eye_brow);
                break;
            default:
        }
        // Runs after the switch, so an expanded group always shows the white back glyph on the
        // gray background, whatever its type or enabled state; its name still comes from the
        // switch.
        if (getItem().isExpanded()) {
            binding.iconView.setText(R.string.if_makeup_back);
            binding.iconView.setTextColor(Color.WHITE);
            binding.iconView.setBackground(ResourceUtils.getDrawable2(R.drawable.radius_25_gray));
        }
        // Collapsed and expanded groups alike show the name in white when enabled and light gray
        // when disabled.
        binding.nameView.setTextColor(adapter.isEnabled() ? Color.WHITE : Color.LTGRAY);

    }

    public static class MakeupGroupItem extends GroupItem<MakeupGroupHolder> {

        public static final String EXPAND_STATE = "EXPAND_STATE";

        private int type;

        @Override
        public List<Object> getChildren(BaseItem currentItem) {
            if (currentItem instanceof MakeupGroupItem
                    && ((MakeupGroupItem) currentItem).isExpanded() != isExpanded()) {
                List<Object> objs = new ArrayList<>();
                objs.add(EXPAND_STATE);
                return objs;
            }
            return super.getChildren(currentItem);
        }

        public MakeupGroupItem(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality ignores the expanded flag: any two group items with the same type are
            // equal. Comparison with other objects falls back to the base class.
            if (obj instanceof MakeupGroupItem) {
                return ((MakeupGroupItem) obj).type == type;
            }
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            // Hashes the type's decimal string. This stays consistent with equals, because equal
            // types give equal strings.
            return String.valueOf(type).hashCode();
        }
    }
}

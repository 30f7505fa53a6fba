/*
 * Binds one category tab. A full bind maps type ids 3, 22, 4, 10 and 14 to their title strings;
 * any other id leaves the current text as it is. The selection color and indicator are set on
 * every bind, including partial ones, so a change of selection refreshes them without resetting
 * the title.
 */
package com.drarerix.came.beautymain.fragment.makeup;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.came.widget.adapter.BaseItemHolder;
import com.drarerix.came.widget.adapter.ItemModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.BeautyMakeupTabItemBinding;

import java.util.List;

public class TabItemHolder extends BaseItemHolder<Integer> {
    private BeautyMakeupTabItemBinding binding;

    public TabItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.beauty_makeup_tab_item);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(int position, ItemModel<Integer> model, List<Object> payloads) {
        super.onBind(position, model, payloads);
        if (payloads == null) {

            int typeId = model.getData();
            // Cases are matched on the raw category ids that BeautyMakeupViewModel publishes as
            // tab ids.
            switch (typeId) {
                case 3:
                    binding.titleText.setText(R.string.lip_stick);
                    break;
                case 22:
                    binding.titleText.setText(R.string.eye_shadow);
                    break;
                case 4:
                    binding.titleText.setText(R.string.eye_brow);
                    break;
                case 10:
                    binding.titleText.setText(R.string.blush);
                    break;
                case 14:
                    binding.titleText.setText(R.string.hair_dye);
                    break;


            }
        }
        // A selected tab uses the fixed accent color constant and shows the indicator; any other
        // tab is black with the indicator hidden.
        binding.titleText.setTextColor(model.isSelected() ? 0xFFFB5986 : Color.BLACK);
        binding.indicatorView.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
    }
}

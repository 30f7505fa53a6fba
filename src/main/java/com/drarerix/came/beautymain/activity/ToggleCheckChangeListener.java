/*
 * Handles the front toggle in MosaicActivity. When the user presses it, it switches between the
 * default config and the config of the selected entity. If the pen is not ready, the toggle is
 * forced back off and no config is applied.
 */
package com.drarerix.came.beautymain.activity;

import android.widget.CompoundButton;

import com.drarerix.came.beautymain.data.MosaicEntity;

class ToggleCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MosaicActivity activity;

    ToggleCheckChangeListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only react to changes made by the user on the toggle itself
        if (!buttonView.isPressed() || buttonView.getId() != activity.binding.iconFrontRadioButton.getId()) {
            return;
        }
        if (!activity.binding.magicPenView.isPenReady()) {
            activity.binding.iconFrontRadioButton.setChecked(false);
            return;
        }
        // Checking the toggle clears the list selection before the default entity is applied.
        // Unchecking applies whatever selected entity the view model currently holds.
        if (isChecked && activity.adapter != null) {
            activity.adapter.setSelectedItem(null);
        }
        activity.applyConfig(isChecked ? activity.viewModel.getDefaultEntity() : activity.viewModel.getSelectedEntity().getValue());
    }
}

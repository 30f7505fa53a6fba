/*
 * Receives a pick from the filter recommendation dialog and turns it into a WebEntity that the
 * fragment applies; cancelling the dialog does nothing.
 */
package com.drarerix.came.beautymain.fragment;

import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.widget.dialog.FilterRecommendDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

class BeautyFilterThemeListener implements FilterRecommendDialog.FilterRecommendCallback {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterThemeListener(BeautyFilterEffectsFragment beautyFilterEffectsFragment) {
        this.fragment = beautyFilterEffectsFragment;
    }

    @Override
    public void onFilterSelected(FilterGroup group) {
        WebEntity theme = new WebEntity();
        // The group number becomes the theme string (group 12 gives "12") and the item is always
        // "-1".
        theme.setTheme("" + group.getNumber());
        theme.setItem("-1");
        this.fragment.applyWebEntity(theme);
    }

    @Override
    public void onCancelled() {
    }
}

/*
 * Binds the fixed More entry of the filter list. The label is always the More string, and the item
 * is ignored. An optional tip icon appears only while the effect manager reports that a
 * download-again tip should show. No bind callback is installed, so bindItem alone draws the row.
 */
package com.elrovio.camera.filter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class MoreFilterHolder extends BaseFilterHolder<FilterItemData<FilterGroup, Filter>> {

    private TextView nameView;
    private ImageView downAgainTip;

    /**
     * True gives white label text, false black. The one-argument constructor passes true.
     */
    private boolean lightText;

    public MoreFilterHolder(View itemView) {
        this(itemView, true);
    }

    public MoreFilterHolder(View itemView, boolean lightText) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_filter_name);
        downAgainTip = itemView.findViewById(R.id.iv_filter_center_down_again_tip);
        this.lightText = lightText;
    }

    @Override
    protected void bindItem(Context context, FilterItemData<FilterGroup, Filter> item) {
        nameView.setText(R.string.more);
        nameView.setTextColor(lightText ? 0xFFFFFFFF : 0xFF000000);
        // A layout without the tip view gets null here, and that row skips the tip entirely.
        if (downAgainTip != null) {
            // The tip check goes through the application context, not the context passed to bind.
            int visibility = EffectManager.getInstance(BaseApplication.getApplication()).shouldShowDownAgainTip() ? View.VISIBLE : View.GONE;
            downAgainTip.setVisibility(visibility);
        }
    }
}

/*
 * Configures the DIY feature card with type id 1: all four text hooks read string resources, both
 * drawables are set, and dialog gating stays with the base item schedule.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.diy;

import android.content.Context;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.CardBase;

public class DiyFeatureCard extends CardBase {

    @Override
    public int getTypeId() {
        return 1;
    }

    @Override
    protected String getSwitchKey() {
        return "KEY_ARDIY_SWITCH";
    }

    @Override
    public String getSecondaryText() {
        // Returns a fixed video file name whatever item is set, replacing the base lookup of the
        // item's picture field.
        return "new_feature_diy.mp4";
    }

    @Override
    protected int getFirstFrameResId() {
        return R.drawable.first_frame_diy_feature;
    }

    @Override
    protected int getScoreIconResId() {
        return R.drawable.score_diy_icon;
    }

    @Override
    protected String resolveScoreContent(Context context) {
        // These hooks all dereference context, so each needs a non-null one.
        return context.getString(R.string.new_score_content);
    }

    @Override
    protected String resolveScoreTitle(Context context) {
        return context.getString(R.string.new_score_title);
    }

    @Override
    protected String resolveFeatureContent(Context context) {
        return context.getString(R.string.new_feature_content);
    }

    @Override
    protected String resolveFeatureTitle(Context context) {
        return context.getString(R.string.new_feature_title);
    }
}

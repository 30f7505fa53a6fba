/*
 * Configures the AI beauty card: a fixed switch key and type id, score title and message from
 * string resources, a null feature title and content, and a drawable only for the score icon.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.aibeauty;

import android.content.Context;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.CardBase;

public class AiBeautyCard extends CardBase {

    @Override
    protected String getSwitchKey() {
        return "KEY_AI_BEAUTY_SWITCH";
    }

    @Override
    public int getTypeId() {
        return 2935;
    }

    @Override
    protected int getFirstFrameResId() {
        return 0;
    }

    @Override
    protected int getScoreIconResId() {
        return R.drawable.ai_beauty_icon;
    }

    @Override
    protected String resolveScoreContent(Context context) {
        // Calls context directly, so unlike the base version a null context throws.
        return context.getString(R.string.new_score_content);
    }

    @Override
    protected String resolveScoreTitle(Context context) {
        return context.getString(R.string.selfie_ai_beauty);
    }

    @Override
    protected String resolveFeatureContent(Context context) {
        return null;
    }

    @Override
    protected String resolveFeatureTitle(Context context) {
        return null;
    }

    @Override
    public boolean isAutoShow(Context context) {
        return false;
    }

    @Override
    public boolean canShowDialog(Context context) {
        // Gated by the preference switch rather than the item schedule, so setInfo does not change
        // whether the dialog may show.
        return shouldShow(context);
    }
}

/*
 * A score card with id 0 in which every method returns null, 0 or false: it has no text, no
 * preference keys and no icons, and shouldShow, canShowDialog and isAutoShow all return false.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.diy;

import android.content.Context;

import com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.ScoreCardBase;

public class EmptyScoreCard extends ScoreCardBase {

    @Override
    public String getDialogCountKey() {
        // All four key getters return null rather than the prefixed key that CardBase builds.
        return null;
    }

    @Override
    public int getAbTestCode() {
        // Declared public here, widening the protected abstract method of ScoreCardBase; getId
        // therefore returns 0.
        return 0;
    }

    @Override
    public int getLayoutRes() {
        // Both resource getters return 0, the same value CardBase uses when there is no drawable.
        return 0;
    }

    @Override
    public String getShowCountKey() {
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getNegativeText(Context context) {
        return null;
    }

    @Override
    public String getDisplayCountKey() {
        return null;
    }

    @Override
    public String getPositiveText(Context context) {
        return null;
    }

    @Override
    public boolean shouldShow(Context context) {
        // The three show checks all return false regardless of context.
        return false;
    }

    @Override
    public String getSecondaryText() {
        return null;
    }

    @Override
    public boolean isAutoShow(Context context) {
        return false;
    }

    @Override
    public boolean canShowDialog(Context context) {
        return false;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public String getMessage(Context context) {
        return null;
    }

    @Override
    public String getRecordKey() {
        return null;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getTitle(Context context) {
        return null;
    }

}

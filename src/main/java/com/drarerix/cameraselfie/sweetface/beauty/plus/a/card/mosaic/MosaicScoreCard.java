/*
 * Score-side mosaic config whose id is the MOSAIC_NEW_REF code; every other method returns null, 0
 * or false.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.mosaic;

import android.content.Context;

import com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.ScoreCardBase;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;

public class MosaicScoreCard extends ScoreCardBase {

    @Override
    protected int getAbTestCode() {
        // Uses the REF constant while MosaicCard uses the TEST constant, so the two cards report
        // ids from different enum entries.
        return ABTestDataEnum.MOSAIC_NEW_REF.getCode();
    }

    @Override
    public String getDialogCountKey() {
        // Each of the four key getters returns null instead of a prefixed key.
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public String getNegativeText(Context context) {
        return null;
    }

    @Override
    public boolean canShowDialog(Context context) {
        // canShowDialog, isAutoShow and shouldShow all return false for any context.
        return false;
    }

    @Override
    public int getLayoutRes() {
        // getLayoutRes and getIconRes both return 0, as the CardBase defaults do.
        return 0;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getShowCountKey() {
        return null;
    }

    @Override
    public String getRecordKey() {
        return null;
    }

    @Override
    public String getPositiveText(Context context) {
        // All text getters, whether or not they take a context, return null.
        return null;
    }

    @Override
    public String getDisplayCountKey() {
        return null;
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
    public String getDescription() {
        return null;
    }

    @Override
    public String getMessage(Context context) {
        return null;
    }

    @Override
    public boolean shouldShow(Context context) {
        return false;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public String getTitle(Context context) {
        return null;
    }
}

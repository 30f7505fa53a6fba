/*
 * Score-side AR search config whose id is the AR_SEARCH_REF code; every other method returns null,
 * 0 or false.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.search;

import android.content.Context;

import com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.ScoreCardBase;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;

public class ArSearchScoreCard extends ScoreCardBase {

    @Override
    public boolean shouldShow(Context context) {
        // shouldShow, isAutoShow and canShowDialog all return false for any context.
        return false;
    }

    @Override
    protected int getAbTestCode() {
        // Uses the REF constant while ArSearchCard uses the TEST constant, so the pair report ids
        // from different enum entries.
        return ABTestDataEnum.AR_SEARCH_REF.getCode();
    }

    @Override
    public String getSecondaryText() {
        return null;
    }

    @Override
    public String getRecordKey() {
        // Each of the four key getters returns null instead of the prefixed key that CardBase
        // builds.
        return null;
    }

    @Override
    public int getLayoutRes() {
        // getLayoutRes and getIconRes both return 0, the no-drawable default that CardBase also
        // uses.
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
        // All text getters, whether or not they take a context, return null.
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
    public boolean isAutoShow(Context context) {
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
    public String getDialogCountKey() {
        return null;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public boolean canShowDialog(Context context) {
        return false;
    }

    @Override
    public String getTitle(Context context) {
        return null;
    }
}

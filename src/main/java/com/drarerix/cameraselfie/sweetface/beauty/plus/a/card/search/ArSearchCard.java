/*
 * AR search card: its type id comes from AR_SEARCH_TEST, its switch key is null, and all text and
 * gating come from the item passed to setInfo.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.search;

import com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.CardBase;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;

public class ArSearchCard extends CardBase {

    @Override
    protected String getSwitchKey() {
        return null;
    }

    @Override
    public int getTypeId() {
        return ABTestDataEnum.AR_SEARCH_TEST.getCode();
    }

}

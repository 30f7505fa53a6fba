/*
 * Mosaic card: its type id comes from MOSAIC_NEW_TEST, its switch key is null, and all text and
 * gating come from the item passed to setInfo.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.mosaic;

import com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.CardBase;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;

public class MosaicCard extends CardBase {

    @Override
    protected String getSwitchKey() {
        return null;
    }

    @Override
    public int getTypeId() {
        return ABTestDataEnum.MOSAIC_NEW_TEST.getCode();
    }


}

/*
 * Reacts when A/B test codes finish fetching. onResult walks every ABTestDataEnum value and calls
 * AbTestUtils.isAbTestEnabled for each one, then logs the code set that AbTestingManager now
 * holds. onCodes does nothing. The loop and the logging depend only on BaseApplication and the
 * enum, not on the manager passed in.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import com.elrovio.camera.movingaverage.MovingAverageFeature;
import com.renvozo.library.abcache.AbTestingListener;
import com.renvozo.library.abcache.AbTestingManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

class AbTestFetchCallback implements AbTestingListener {
    final AppStartupManager manager;

    AbTestFetchCallback(AppStartupManager manager) {
        this.manager = manager;
    }

    /**
     * The payload is ignored; all work happens in onResult.
     */
    @Override
    public void onCodes(String payload) {
    }

    /**
     * Syncs every test code. The moving-average codes are skipped once their SDK is ready, which
     * keeps the groups assigned at that point. The banner-video result in bannerVideoTest is computed but never
     * used.
     */
    @Override
    public void onResult(boolean status, String codes) {
        String type = "拉取到ABCodes：" + codes;
        ABTestDataEnum[] values = ABTestDataEnum.values();
        int length = values.length;
        boolean bannerVideoTest = false;
        int i = 0;
        while (i < length) {
            ABTestDataEnum abTest = values[i];
            // The skip compares codes rather than enum identity, so any enum value that shares one
            // of the three moving-average codes is also skipped while the SDK is ready.
            if (!(MovingAverageFeature.isSdkReady() && (abTest.getCode() == ABTestDataEnum.MOVING_AVERAGE_20_TEST_A.getCode() || abTest.getCode() == ABTestDataEnum.MOVING_AVERAGE_20_TEST_B.getCode() || abTest.getCode() == ABTestDataEnum.MOVING_AVERAGE_20_TEST_REF.getCode()))) {
                AbTestUtils.isAbTestEnabled(BaseApplication.getApplication(), abTest.getCode());
            }
            i++;
        }
        if (AbTestUtils.isAbTestEnabled(BaseApplication.getApplication(), ABTestDataEnum.HOME_BANNER_VIDEO_TEST_A.getCode()) || AbTestUtils.isAbTestEnabled(BaseApplication.getApplication(), ABTestDataEnum.HOME_BANNER_VIDEO_TEST_B.getCode())) {
            bannerVideoTest = true;
        }

        // Logged after the loop, so the output shows the codes as they stand once every test has
        // been queried.
        Debug.b("拉取到ABCodes+1 后的" + AbTestingManager.getCodesFor(BaseApplication.getApplication()));
    }
}

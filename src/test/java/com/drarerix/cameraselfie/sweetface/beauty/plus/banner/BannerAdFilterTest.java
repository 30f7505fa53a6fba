/*
 * Checks BannerAdFilter on pinned banners (isTop 1). filterAds sets each pinned ad's weight from
 * its before or after weight, depending on whether its id is in the shown list, then reorders the
 * list in place. pickAd draws again from the ads of the last filterAds.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import android.app.Application;

import com.drarerix.came.backend.bean.TopBannerAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Pinned home banners: one is drawn by weight (the after-display weight once shown) and leads the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerAdFilterTest {

    /**
     * Arguments are id, pinned flag (1 pinned, 0 plain), and weight before and after display.
     */
    private static TopBannerAd ad(int id, int top, int before, int after) {
        TopBannerAd ad = new TopBannerAd();
        ad.setId(id);
        ad.setIsTop(top);
        ad.setWeightBefore(before);
        ad.setWeightAfter(after);
        return ad;
    }

    @Test
    public void drawnPinnedAdLeadsTheListAndTheOtherPinnedAdsLeaveIt() {
        TopBannerAd plain = ad(1, 0, 9, 9);
        TopBannerAd shown = ad(2, 1, 5, 0);
        TopBannerAd unseen = ad(3, 1, 4, 9);
        List<TopBannerAd> banners = new ArrayList<>(Arrays.asList(plain, shown, unseen));

        // Ad 2 was shown, so its weight becomes its after weight 0, while ad 3 keeps its before
        // weight 4; with 4 against 0 only ad 3 can be drawn, so the result does not rest on
        // chance.
        new BannerAdFilter().filterAds(banners, Collections.singletonList(2));

        assertEquals(Arrays.asList(unseen, plain), banners);
        assertEquals(0, shown.getWeight());
    }

    @Test
    public void redrawUsesTheNewlyShownIdsAndASinglePinnedAdStaysInPlace() {
        TopBannerAd first = ad(2, 1, 5, 0);
        TopBannerAd second = ad(3, 1, 0, 0);
        BannerAdFilter filter = new BannerAdFilter();
        filter.filterAds(new ArrayList<>(Arrays.asList(first, second)), null);

        // With no shown ids the weights are 5 and 0, so ad 2 is drawn; once ad 2 counts as shown
        // both weights are 0 and nothing is drawn.
        assertEquals(first, filter.pickAd(null));
        assertEquals(null, filter.pickAd(Collections.singletonList(2)));

        TopBannerAd plain = ad(1, 0, 0, 0);
        TopBannerAd only = ad(4, 1, 5, 5);
        List<TopBannerAd> banners = new ArrayList<>(Arrays.asList(plain, only));
        new BannerAdFilter().filterAds(banners, null);
        // With a single pinned ad the list keeps its order, plain ad first.
        assertEquals(Arrays.asList(plain, only), banners);
    }
}

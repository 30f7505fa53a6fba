/*
 * Saves a country code as the device location through DeviceUtil and checks which SocialLinks
 * constant each getter returns. Japan gets its own page from all three getters, Brazil gets the
 * main Facebook page but Brazil's Instagram pages, and France gets the main and app pages. The
 * saved location is cleared after each test.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.util;

import android.app.Application;

import com.drarerix.came.util.DeviceUtil;
import com.google.gson.Gson;
import com.renvozo.countrylocation.LocationBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** "Follow us" opens the page of the user's country where there is one, and the global page elsewhere. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialLinksTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void country(String code) {
        // Gson builds a LocationBean whose JSON holds only country_code.
        DeviceUtil.saveLocation(app, new Gson().fromJson("{\"country_code\":\"" + code + "\"}", LocationBean.class));
    }

    @After
    public void tearDown() {
        // Saving null removes the country, so it does not reach other tests.
        DeviceUtil.saveLocation(app, null);
    }

    @Test
    public void countryPicksItsRegionalPagesAndOtherCountriesGetTheGlobalOnes() {
        country("JP");
        assertEquals(SocialLinks.FACEBOOK_JAPAN, SocialLinks.getFacebookUrl(app));
        assertEquals(SocialLinks.INSTAGRAM_JAPAN, SocialLinks.getInstagramUrl(app));
        assertEquals(SocialLinks.INSTAGRAM_USER_JAPAN, SocialLinks.getInstagramUserUrl(app));

        // Lowercase "br" still picks Brazil's Instagram pages, so the country match ignores case.
        country("br");
        assertEquals(SocialLinks.FACEBOOK_MAIN, SocialLinks.getFacebookUrl(app));
        assertEquals(SocialLinks.INSTAGRAM_BRAZIL, SocialLinks.getInstagramUrl(app));
        assertEquals(SocialLinks.INSTAGRAM_USER_BRAZIL, SocialLinks.getInstagramUserUrl(app));

        // A country with no regional pages falls back to the main and app links.
        country("FR");
        assertEquals(SocialLinks.FACEBOOK_MAIN, SocialLinks.getFacebookUrl(app));
        assertEquals(SocialLinks.INSTAGRAM_APP, SocialLinks.getInstagramUrl(app));
        assertEquals(SocialLinks.INSTAGRAM_APP_LINK, SocialLinks.getInstagramUserUrl(app));
    }
}

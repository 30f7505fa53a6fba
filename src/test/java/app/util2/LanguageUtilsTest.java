/*
 * Exercises the language helpers against a Robolectric application. An integer choice saved in the
 * language_preferences file decides the returned code, and the default Locale decides it when
 * nothing is saved. Display codes are mapped to other codes, and the click throttle is checked
 * against its limit argument. setUp hands the application to BaseApplication before each test.
 * tearDown restores the default Locale, so one test's locale change does not reach the next.
 */
package app.util2;

import android.app.Application;
import android.content.Context;

import com.renvozo.library.application.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The language the user picks in the app, or the device's when none is picked, names the content language. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageUtilsTest {

    /**
     * Captured when the test instance is built, before any test body changes the default, so
     * tearDown can put it back.
     */
    private final Locale deviceLocale = Locale.getDefault();

    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Locale.setDefault(deviceLocale);
    }

    /**
     * commit writes synchronously, so the very next getLanguageCode call already sees the new
     * choice.
     */
    private static void pick(int language) {
        RuntimeEnvironment.getApplication().getSharedPreferences("language_preferences", Context.MODE_PRIVATE)
                .edit().putInt("app_language", language).commit();
    }

    @Test
    public void pickedLanguageNamesTheCodeAndJapaneseFallsBackToEnglishForBasicContent() {
        // Traced: choice 2 gives zh-Hant, and choice 5 gives ja for getLanguageCode but en for
        // getBasicLanguageCode. Choice 9 gives en.
        pick(2);
        assertEquals("zh-Hant", LanguageUtils.getLanguageCode());
        pick(5);
        assertEquals("ja", LanguageUtils.getLanguageCode());
        assertEquals("en", LanguageUtils.getBasicLanguageCode());
        pick(9);
        assertEquals("en", LanguageUtils.getLanguageCode());
    }

    @Test
    public void withoutAPickTheDeviceLanguageIsUsed() {
        // No choice is written in this test, so getSavedLanguage(false) reports 0 and the default
        // locale decides: simplified Chinese gives zh-Hans, Japan gives ja.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zh-Hans", LanguageUtils.getLanguageCode());
        assertEquals(0, LanguageUtils.getSavedLanguage(false));
        Locale.setDefault(Locale.JAPAN);
        assertEquals("ja", LanguageUtils.getLanguageCode());
    }

    @Test
    public void displayCodesMapToTheServiceCodes() {
        assertEquals("ja", LanguageCodeMapper.mapLanguageCode("jp"));
        assertEquals("ko", LanguageCodeMapper.mapLanguageCode("kor"));
        assertEquals("zh-Hans", LanguageCodeMapper.mapLanguageCode("zh"));
        assertEquals("fr", LanguageCodeMapper.mapLanguageCode("fr"));
    }

    @Test
    public void secondClickWithinTheLimitIsRapid() {
        // The argument acts as the limit: the first call primes the throttle. A second call right
        // after it with a 60000 limit is fast, and a third with a 0 limit is not.
        ClickThrottle.isFastClick(0);
        assertTrue(ClickThrottle.isFastClick(60_000));
        assertFalse(ClickThrottle.isFastClick(0));
    }
}

package app.beauty.country;

import android.content.Context;

/**
 * Keeps the country the user picked on the choose-country page.
 */
public class CountryHelper {
    static final String PREF_NAME = "country_choice";
    private static final String KEY_COUNTRY_CODE = "country_code";

    public static void saveCountryCode(Context context, String countryCode) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_COUNTRY_CODE, countryCode).apply();
    }
}

package app.beauty.pref;

import android.content.Context;

/**
 * Records that the user has chosen a country by hand.
 */
public class CountryChoicePrefs {
    private static final String PREF_NAME = "country_choice";
    private static final String KEY_CHOSEN = "country_chosen";

    public static void setChosen(Context context, boolean chosen) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_CHOSEN, chosen).apply();
    }
}

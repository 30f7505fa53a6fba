package com.drarerix.came.widget;

import android.app.Activity;
import android.content.Context;

import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.common.PreferenceUtil;

import java.util.Arrays;
import java.util.List;

/**
 * The data protection gate: in the European region (by the device's country) tracking, ads
 * control, feedback and the AI portrait, which processes faces, stay off until the user consents.
 * Also counts the launches, and keeps the terms' agreement that ends the first run.
 */
public class AiPortraitGate {

    private static final String TABLE = "gdpr_gate";
    private static final String KEY_CONSENT = "consent";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_TERMS_AGREED = "terms_agreed";

    /** Consent values: not asked yet, given, refused. */
    public static final int CONSENT_UNKNOWN = 0;
    public static final int CONSENT_GIVEN = 1;
    public static final int CONSENT_REFUSED = 2;

    private static final List<String> EUROPE = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL",
            "PT", "RO", "SK", "SI", "ES", "SE", "GB", "IS", "LI", "NO", "CH");

    /** Counts this launch. */
    public static void init(Context context) {
        int launches = PreferenceUtil.getInt(context, TABLE, KEY_LAUNCHES, 0);
        PreferenceUtil.putInt(context, TABLE, KEY_LAUNCHES, launches + 1);
    }

    /** Whether this is the first run: it lasts, over launches, until the terms are agreed. */
    public static boolean c(Context context) {
        return PreferenceUtil.getInt(context, TABLE, KEY_TERMS_AGREED, 0) == 0;
    }

    /** The terms were agreed on home: no later home asks again. */
    public static void agreeTerms(Context context) {
        PreferenceUtil.putInt(context, TABLE, KEY_TERMS_AGREED, 1);
    }

    public static boolean isEuropeanRegion(Context context) {
        return EUROPE.contains(DeviceUtil.getCountryCode(context).toUpperCase(java.util.Locale.US));
    }

    public static int getConsent(Context context) {
        return PreferenceUtil.getInt(context, TABLE, KEY_CONSENT, CONSENT_UNKNOWN);
    }

    public static boolean shouldShowConsent(Context context) {
        return isEuropeanRegion(context) && getConsent(context) == CONSENT_UNKNOWN;
    }

    public static boolean isConsentGiven(Context context) {
        return getConsent(context) == CONSENT_GIVEN;
    }

    /** Whether data may be collected: outside the region, or with consent. */
    public static boolean getConsentState(Context context) {
        return !isEuropeanRegion(context) || isConsentGiven(context);
    }

    /** The gate is closed: in the region without consent. */
    public static boolean isEnabled(Context context) {
        return !getConsentState(context);
    }

    public static boolean isRestricted(Context context) {
        return isEnabled(context);
    }

    public static boolean isGated(Context context) {
        return isEnabled(context);
    }

    public static boolean isBlocked(Context context) {
        return isEnabled(context);
    }

    public static boolean isDisabled(Context context) {
        return isEnabled(context);
    }

    public static boolean isAvailable(Context context) {
        return isEnabled(context);
    }

    /** Account data stays on the device while the gate is closed. */
    public static boolean isLocalMode(Context context) {
        return isEnabled(context);
    }

    /** Ads are not shown on warm starts while the gate is closed. */
    public static boolean isAdControlEnabled(Context context) {
        return isEnabled(context);
    }

    /** The AI portrait processes faces and is hidden while the gate is closed. */
    public static boolean shouldHide(Activity activity) {
        return isEnabled(activity);
    }

    public static boolean isNetworkAvailable(Context context) {
        return DeviceUtil.isNetworkAvailable(context);
    }

    /** Whether a consent dialog covers the screen; the app shows none of its own. */
    public static boolean isShowing(Activity activity) {
        return false;
    }
}

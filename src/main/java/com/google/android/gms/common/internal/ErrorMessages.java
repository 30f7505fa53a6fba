/*
 * Gives the texts of the availability dialog. GooglePlayServicesUtil.getErrorDialog uses the
 * message as the dialog text and the button label for its button. SERVICE_MISSING,
 * SERVICE_VERSION_UPDATE_REQUIRED and SERVICE_DISABLED each get their own install, update or
 * enable string, and any other code gets the generic ones.
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.auth.api.R;
import com.google.android.gms.common.ConnectionResult;

/**
 * The texts shown when the platform services are not usable: a message and the label of the
 * button that fixes it, for each availability code.
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    public static String getErrorMessage(Context context, int errorCode) {
        Resources resources = context.getResources();
        // The app's label as the user sees it is passed as the format argument to each message.
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                return resources.getString(R.string.common_google_play_services_install_text, appName);
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return resources.getString(R.string.common_google_play_services_update_text, appName);
            case ConnectionResult.SERVICE_DISABLED:
                return resources.getString(R.string.common_google_play_services_enable_text, appName);
            // Any other code, SUCCESS included, gets the unknown-issue message.
            default:
                return resources.getString(R.string.common_google_play_services_unknown_issue, appName);
        }
    }

    public static String getButtonLabel(Context context, int errorCode) {
        Resources resources = context.getResources();
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                return resources.getString(R.string.common_google_play_services_install_button);
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return resources.getString(R.string.common_google_play_services_update_button);
            case ConnectionResult.SERVICE_DISABLED:
                return resources.getString(R.string.common_google_play_services_enable_button);
            default:
                // The fallback label comes from the platform's resources, not the app's, so it
                // needs no string of its own.
                return resources.getString(android.R.string.ok);
        }
    }
}

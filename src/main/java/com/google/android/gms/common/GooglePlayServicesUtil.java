package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.common.internal.DialogRedirect;
import com.google.android.gms.common.internal.ErrorMessages;

/**
 * Static entry points of the availability check, and the dialog that tells the user how to make
 * the platform services usable.
 */
public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(android.content.Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }

    /**
     * Returns null for SUCCESS. The button, shown only when the code has a resolution, starts it
     * for a result with the given request code.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(ErrorMessages.getErrorMessage(activity, errorCode));
        Intent intent = GoogleApiAvailability.getInstance().getResolutionIntent(activity, errorCode, null);
        if (intent != null) {
            builder.setPositiveButton(ErrorMessages.getButtonLabel(activity, errorCode),
                    DialogRedirect.forActivity(activity, intent, requestCode));
        }
        return builder.create();
    }
}

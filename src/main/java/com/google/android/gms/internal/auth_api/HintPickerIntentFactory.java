/*
 * Wraps a hint picker launch in an immutable PendingIntent whose extras carry the calling package
 * name and the HintRequest.
 */
package com.google.android.gms.internal.auth_api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.HintRequest;

/**
 * Builds the intent that opens the platform's hint picker for a HintRequest.
 */
public final class HintPickerIntentFactory {
    /**
     * The receiving activity finds the intent and its extras by these exact strings.
     */
    static final String ACTION_HINT_PICKER = "com.google.android.gms.auth.api.credentials.PICKER";
    static final String EXTRA_HINT_REQUEST = "com.google.android.gms.credentials.HintRequest";
    static final String EXTRA_CALLING_PACKAGE = "com.google.android.gms.credentials.CallingPackage";

    private HintPickerIntentFactory() {
    }

    public static PendingIntent getHintPickerIntent(Context context, Auth.BaseCredentialsOptions options, HintRequest request) {
        Intent intent = new Intent(ACTION_HINT_PICKER)
                .putExtra(EXTRA_CALLING_PACKAGE, context.getPackageName())
                .putExtra(EXTRA_HINT_REQUEST, request);
        // FLAG_UPDATE_CURRENT makes a matching pending intent take the new extras instead of
        // keeping the old request, and FLAG_IMMUTABLE stops the receiver from changing them.
        return PendingIntent.getActivity(context, CredentialsApi.CODE_HINT_REQUEST, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}

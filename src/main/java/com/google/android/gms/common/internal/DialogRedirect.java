/*
 * Dialog click listener that starts a resolution defined by a subclass. Factory methods pick the
 * variant for an Activity, a LifecycleFragment or a support Fragment, each given the intent and a
 * result code.
 */
package com.google.android.gms.common.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.android.gms.common.api.internal.LifecycleFragment;

/**
 * A helper that redirects to a specific Activity when the dialog is clicked
 */
public abstract class DialogRedirect implements DialogInterface.OnClickListener {

    protected abstract void startResolution();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A missing target activity is logged rather than thrown, and the finally block dismisses
        // the dialog whether or not the start succeeded, even on other exceptions.
        try {
            startResolution();
        } catch (ActivityNotFoundException e) {
            Log.e("DialogRedirect", "Failed to start resolution intent", e);
        } finally {
            dialog.dismiss();
        }
    }

    public static DialogRedirect forActivity(Activity activity, Intent intent, int resultCode) {
        return new ActivityRedirect(intent, activity, resultCode);
    }

    public static DialogRedirect forLifecycleFragment(@NonNull LifecycleFragment fragment, Intent intent, int resultCode) {
        return new LifecycleRedirect(intent, fragment, resultCode);
    }

    public static DialogRedirect forFragment(@NonNull Fragment fragment, Intent intent, int resultCode) {
        return new FragmentRedirect(intent, fragment, resultCode);
    }

}

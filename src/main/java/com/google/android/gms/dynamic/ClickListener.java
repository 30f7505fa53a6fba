/*
 * Click handler that starts the stored resolution intent from the stored context.
 */
package com.google.android.gms.dynamic;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

/**
 * Starts the resolution intent of the error view's button.
 */
final class ClickListener implements View.OnClickListener {
    private final Context context;
    private final Intent intent;

    ClickListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity can handle the intent, the failure is logged under the DynamicHost
            // tag instead of crashing the click.
            Log.e("DynamicHost", "Failed to start resolution intent", e);
        }
    }
}

/*
 * ApiException whose status may carry a PendingIntent the user can act on; both methods delegate
 * to that status.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.support.annotation.NonNull;

public class ResolvableApiException extends ApiException {
   public ResolvableApiException(@NonNull Status status) {
      super(status);
   }

   public PendingIntent getResolution() {
      return this.mStatus.getPendingIntent();
   }

   public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
      // Does nothing if the status has no resolution.
      this.mStatus.startResolutionForResult(activity, requestCode);
   }
}

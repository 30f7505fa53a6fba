/*
 * Pairs a required Status with a success flag chosen by the caller. Equality and hashing combine
 * both parts, so two results with equal statuses but different flags are not equal.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.annotation.SdkVisibleMarker;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.UsedByFirstParty;

/**
 * A Result that holds a separate success flag next to its Status, and that flag may not agree with
 * status.isSuccess().
 */
@SdkVisibleMarker
public class StatusResult implements Result {
   private final Status status;
   private final boolean success;

   @SdkVisibleMarker
   @UsedByFirstParty
   public StatusResult(Status status, boolean success) {
      // Null is rejected here, so equals and hashCode can use status without a null check.
      Preconditions.checkNotNull(status, "Status must not be null");
      this.status = status;
      this.success = success;
   }

   @SdkVisibleMarker
   public boolean isSuccess() {
      // Returns the stored flag, not status.isSuccess(); a Status with code 8 built with success
      // true still reports true.
      return this.success;
   }

   @Override
   @SdkVisibleMarker
   public final boolean equals(Object object) {
      if(object == this) {
         return true;
      } else if(object instanceof StatusResult) {
         StatusResult other = (StatusResult)object;
         // Status equality compares version, code, message and intent, and the flag must match
         // too.
         return this.status.equals(other.status) && this.success == other.success;
      } else {
         return false;
      }
   }

   @Override
   @SdkVisibleMarker
   public Status getStatus() {
      return this.status;
   }

   @Override
   @SdkVisibleMarker
   public final int hashCode() {
      // For example, a status hash of 0 with success true gives 527*31 + 1 = 16338.
      int statusHash = this.status.hashCode();
      // Expands 31*(31*17 + statusHash) + successBit, where 527 = 31*17.
      return (statusHash + 527) * 31 + (this.success ? 1 : 0);
   }
}

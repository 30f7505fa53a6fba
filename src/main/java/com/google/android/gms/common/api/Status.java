/*
 * Immutable, parcelable result status made of a version, an integer code, an optional message and
 * an optional PendingIntent that can resolve it. It is its own Result, so getStatus() returns
 * itself. Shared constants are created once during class initialization, and the code predicates
 * compare against fixed values, with any code of zero or below counting as success. equals and
 * hashCode both use all four fields, and writeToParcel tags each with the id declared on the
 * package-private constructor.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.common.annotation.SdkVisibleMarker;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.Internal;

@SdkVisibleMarker
@SafeParcelable.Class(creator = "StatusCreator")
public final class Status extends AbstractSafeParcelable implements Result, ReflectedParcelable {
   @SdkVisibleMarker
   @Internal
   public static final Status SUCCESS = new Status(0);
   @SdkVisibleMarker
   public static final Status TIMEOUT;
   @SdkVisibleMarker
   public static final Status INTERNAL_ERROR;
   @SdkVisibleMarker
   public static final Status INTERRUPTED;
   @SdkVisibleMarker
   public static final Status CANCELED;
   private static final Status DEFAULT_STATUS;
   @SdkVisibleMarker
   public static final Status ERROR_18;
   public static final Parcelable.Creator<Status> CREATOR;
   /**
    * Parcel id 1000 keeps the version apart from the field ids 1 to 3.
    */
   @SafeParcelable.VersionField(id = 1000)
   private final int versionCode;
   @SafeParcelable.Field(getter = "getStatusCode", id = 1)
   private final int statusCode;
   @Nullable
   @SafeParcelable.Field(getter = "getStatusMessage", id = 2)
   private final String statusMessage;
   @Nullable
   @SafeParcelable.Field(getter = "getPendingIntent", id = 3)
   private final PendingIntent pendingIntent;

   @SdkVisibleMarker
   public Status(int statusCode) {
      // Chains down with no message and no resolution, ending at version 1.
      this(statusCode, null);
   }

   @SdkVisibleMarker
   public Status(int statusCode, @Nullable String statusMessage) {
      this(1, statusCode, statusMessage, null);
   }

   @SdkVisibleMarker
   public Status(int statusCode, @Nullable String statusMessage, @Nullable PendingIntent pendingIntent) {
      this(1, statusCode, statusMessage, pendingIntent);
   }

   @SdkVisibleMarker
   @SafeParcelable.Constructor
   Status(@SafeParcelable.Param(id = 1000) int versionCode, @SafeParcelable.Param(id = 1) int statusCode, @Nullable @SafeParcelable.Param(id = 2) String statusMessage, @Nullable @SafeParcelable.Param(id = 3) PendingIntent pendingIntent) {
      // Fields are stored as given with no checks; message and intent may stay null.
      this.versionCode = versionCode;
      this.statusCode = statusCode;
      this.statusMessage = statusMessage;
      this.pendingIntent = pendingIntent;
   }

   @Override
   @SdkVisibleMarker
   public final Status getStatus() {
      return this;
   }

   public final void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
      // Without a PendingIntent this method returns silently instead of throwing.
      if(this.hasResolution()) {
         // Launches the intent's sender with a null fill-in intent and zero flag mask, flag values
         // and extra flags; the request code comes back to the activity's onActivityResult.
         activity.startIntentSenderForResult(this.pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0);
      }

   }

   public final PendingIntent getPendingIntent() {
      return this.pendingIntent;
   }

   @Override
   public final boolean equals(Object object) {
      boolean result;
      if(!(object instanceof Status)) {
         result = false;
      } else {
         Status other = (Status)object;
         // Every field that feeds hashCode is compared here, which keeps equal statuses at equal
         // hashes.
         if(this.versionCode == other.versionCode && this.statusCode == other.statusCode && Objects.equal(this.statusMessage, other.statusMessage) && Objects.equal(this.pendingIntent, other.pendingIntent)) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   public final int getStatusCode() {
      return this.statusCode;
   }

   @Nullable
   public final String getStatusMessage() {
      return this.statusMessage;
   }

   @Internal
   public final boolean hasResolution() {
      boolean result;
      // True exactly when a PendingIntent is present; the message plays no part.
      if(this.pendingIntent != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return Objects.hashCode(new Object[]{Integer.valueOf(this.versionCode), Integer.valueOf(this.statusCode), this.statusMessage, this.pendingIntent});
   }

   public final boolean isCanceled() {
      boolean result;
      // 16 is the code CANCELED is built with.
      if(this.statusCode == 16) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isTimeout() {
      boolean result;
      // 14 is the code TIMEOUT is built with.
      if(this.statusCode == 14) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isSuccess() {
      boolean result;
      // Negative codes count as success too: -1 and 0 both return true, while 8, the
      // INTERNAL_ERROR code, returns false.
      if(this.statusCode <= 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final String getStatusString() {
      String result;
      // An explicit message wins; otherwise StatusCodes turns the code into text.
      if(this.statusMessage != null) {
         result = this.statusMessage;
      } else {
         result = StatusCodes.getStatusCodeString(this.statusCode);
      }

      return result;
   }

   @Override
   public final String toString() {
      // Shows the status string, not the raw number, under the key statusCode.
      return Objects.toStringHelper(this).add("statusCode", this.getStatusString()).add("resolution", this.pendingIntent).toString();
   }

   @Override
   @SdkVisibleMarker
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = SafeParcelWriter.beginObjectHeader(parcel);
      // Writes ids 1, 2, 3 and then 1000; each id must match a @SafeParcelable.Param on the
      // constructor.
      SafeParcelWriter.writeInt(parcel, 1, this.getStatusCode());
      SafeParcelWriter.writeString(parcel, 2, this.getStatusMessage(), false);
      // The caller's flags are passed on so the nested PendingIntent is written with the same
      // parcel flags.
      SafeParcelWriter.writeParcelable(parcel, 3, this.pendingIntent, flags, false);
      SafeParcelWriter.writeInt(parcel, 1000, this.versionCode);
      SafeParcelWriter.finishObjectHeader(parcel, header);
   }

   static {
      // Each constant goes through Status(int), so all have version 1, no message and no
      // resolution.
      TIMEOUT = new Status(14);
      INTERNAL_ERROR = new Status(8);
      INTERRUPTED = new Status(15);
      CANCELED = new Status(16);
      DEFAULT_STATUS = new Status(17);
      ERROR_18 = new Status(18);
      CREATOR = new StatusCreator();
   }
}

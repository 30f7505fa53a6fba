/*
 * Immutable, parcelable wrapper around a non-empty scope URI string. Two scopes are equal, and
 * hash alike, exactly when their URIs match; the version is ignored by equals and hashCode but
 * still written when parceling. writeToParcel tags each value with the id declared on the matching
 * constructor parameter.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.SdkVisibleMarker;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SdkVisibleMarker
@SafeParcelable.Class(creator = "ScopeCreator")
public final class Scope extends AbstractSafeParcelable implements ReflectedParcelable {
   public static final Parcelable.Creator<Scope> CREATOR = new ScopeCreator();
   @SafeParcelable.VersionField(id = 1)
   private final int version;
   @SafeParcelable.Field(getter = "getScopeUri", id = 2)
   private final String scopeUri;

   public Scope(String scopeUri) {
      // Public construction always uses version 1.
      this(1, scopeUri);
   }

   @SafeParcelable.Constructor
   Scope(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) String scopeUri) {
      // Rejects null and empty URIs, so the other methods can call scopeUri.equals and hashCode
      // without a null check.
      Preconditions.checkNotEmpty(scopeUri, "scopeUri must not be null or empty");
      this.version = version;
      this.scopeUri = scopeUri;
   }

   @SdkVisibleMarker
   public final String getScopeUri() {
      return this.scopeUri;
   }

   @Override
   public final boolean equals(Object object) {
      if(this == object) {
         return true;
      } else if(!(object instanceof Scope)) {
         return false;
      } else {
         Scope other = (Scope)object;
         // Only the URI is compared, so scopes with different versions but the same URI are equal.
         return this.scopeUri.equals(other.scopeUri);
      }
   }

   @Override
   public final int hashCode() {
      return this.scopeUri.hashCode();
   }

   @Override
   public final String toString() {
      return this.scopeUri;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = SafeParcelWriter.beginObjectHeader(parcel);
      // Ids 1 and 2 here must stay in step with the @SafeParcelable.Param ids on the constructor.
      SafeParcelWriter.writeInt(parcel, 1, this.version);
      SafeParcelWriter.writeString(parcel, 2, this.getScopeUri(), false);
      SafeParcelWriter.finishObjectHeader(parcel, header);
   }
}

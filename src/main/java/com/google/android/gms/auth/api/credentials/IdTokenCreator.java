/*
 * Rebuilds an IdToken, an account type plus a token string, from a SafeParcel Parcel by reading
 * ids 1 and 2 until the header's end offset.
 */
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IdTokenCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Both strings stay null if their ids are missing.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String accountType = null;
    String idToken = null;

    // A repeated id replaces the earlier value, and an object with no fields leaves both strings
    // null.
    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch(SafeParcelReader.getFieldId(header)) {
        case 1:
          accountType = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          idToken = SafeParcelReader.createString(parcel, header);
          break;
        default:
          // Any id other than 1 or 2 is skipped.
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }

    // Throws on overrun, so no IdToken is built from data past this object.
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Argument order matches ids 1 and 2.
    return new IdToken(accountType, idToken);
  }

  @Override
  public final Object[] newArray(int size) {
    // Typed array so array unparceling yields IdToken[].
    return new IdToken[size];
  }
}

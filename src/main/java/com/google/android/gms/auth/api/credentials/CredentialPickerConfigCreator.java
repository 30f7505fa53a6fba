/*
 * Rebuilds a CredentialPickerConfig from a safe-parcel formatted Parcel. It reads three booleans,
 * an int and a version code, keyed by field id, until the object's end position, then passes them
 * to the constructor.
 */
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialPickerConfigCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Any field missing from the parcel keeps its default of false or 0.
    boolean showAddAccountButton = false;
    boolean showCancelButton = false;
    boolean forNewAccount = false;
    int promptInternalId = 0;
    int versionCode = 0;

    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch(SafeParcelReader.getFieldId(header)) {
        case 1:
          showAddAccountButton = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 2:
          showCancelButton = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 3:
          forNewAccount = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 4:
          promptInternalId = SafeParcelReader.readInt(parcel, header);
          break;
        // Field id 1000 holds the version code, which the constructor takes as its first argument
        // even though it is read last in field order.
        case 1000:
          versionCode = SafeParcelReader.readInt(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }

    // Checks that reading stopped exactly at the end position taken from the header.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new CredentialPickerConfig(versionCode, showAddAccountButton, showCancelButton, forNewAccount, promptInternalId);
  }

  @Override
  public final Object[] newArray(int size) {
    return new CredentialPickerConfig[size];
  }
}

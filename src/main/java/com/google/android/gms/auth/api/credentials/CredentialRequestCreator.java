package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialRequestCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    boolean field1 = false;
    String[] field2 = null;
    // Fields 3 and 4 both hold a CredentialPickerConfig and both stay null when absent.
    CredentialPickerConfig field3 = null;
    CredentialPickerConfig field4 = null;
    boolean field5 = false;
    String field6 = null;
    String field7 = null;
    boolean field8 = false;
    // Stays 0 if id 1000 is not in the parcel.
    int versionCode = 0;

    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch(SafeParcelReader.getFieldId(header)) {
        case 1:
          field1 = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 2:
          field2 = SafeParcelReader.createStringArray(parcel, header);
          break;
        case 3:
          field3 = SafeParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
          break;
        case 4:
          field4 = SafeParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
          break;
        case 5:
          field5 = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 6:
          field6 = SafeParcelReader.createString(parcel, header);
          break;
        case 7:
          field7 = SafeParcelReader.createString(parcel, header);
          break;
        case 8:
          field8 = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 1000:
          versionCode = SafeParcelReader.readInt(parcel, header);
          break;
        default:
          // Unknown ids are skipped, not rejected.
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }

    SafeParcelReader.ensureAtEnd(parcel, end);
    // Argument order follows ids 1 to 8 after versionCode; swapping field3 and field4, which share
    // a type, would still compile.
    return new CredentialRequest(versionCode, field1, field2, field3, field4, field5, field6, field7, field8);
  }

  @Override
  public final Object[] newArray(int size) {
    return new CredentialRequest[size];
  }
}

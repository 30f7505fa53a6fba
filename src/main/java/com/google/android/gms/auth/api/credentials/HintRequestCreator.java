package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class HintRequestCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Each field keeps its default when its id is missing; booleans default to false.
    CredentialPickerConfig field1 = null;
    boolean field2 = false;
    boolean field3 = false;
    String[] field4 = null;
    boolean field5 = false;
    String field6 = null;
    String field7 = null;
    int versionCode = 0;

    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch(SafeParcelReader.getFieldId(header)) {
        case 1:
          // Nested config read through its own creator, which checks its own header and end.
          field1 = SafeParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
          break;
        case 2:
          field2 = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 3:
          field3 = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 4:
          field4 = SafeParcelReader.createStringArray(parcel, header);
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
        case 1000:
          versionCode = SafeParcelReader.readInt(parcel, header);
          break;
        default:
          // Unknown ids are skipped so newer writers stay readable.
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }

    // Throws if reading went past end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new HintRequest(versionCode, field1, field2, field3, field4, field5, field6, field7);
  }

  @Override
  public final Object[] newArray(int size) {
    return new HintRequest[size];
  }
}

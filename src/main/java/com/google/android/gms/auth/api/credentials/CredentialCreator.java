package com.google.android.gms.auth.api.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class CredentialCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // end marks where this object's data stops; every read below must stay before it.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String field1 = null;
    String field2 = null;
    Uri field3 = null;
    ArrayList field4 = null;
    String field5 = null;
    String field6 = null;
    String field9 = null;
    String field10 = null;

    // Fields may come in any order and may be missing; a missing field keeps its null default.
    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch(SafeParcelReader.getFieldId(header)) {
        case 1:
          field1 = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          field2 = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          field3 = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
          break;
        case 4:
          // Each list element is read with IdToken.CREATOR.
          field4 = SafeParcelReader.createTypedList(parcel, header, IdToken.CREATOR);
          break;
        case 5:
          field5 = SafeParcelReader.createString(parcel, header);
          break;
        case 6:
          field6 = SafeParcelReader.createString(parcel, header);
          break;
        case 9:
          field9 = SafeParcelReader.createString(parcel, header);
          break;
        case 10:
          field10 = SafeParcelReader.createString(parcel, header);
          break;
        // Ids 7 and 8 and any unknown id are skipped, so data written with extra fields still
        // reads.
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }

    // Throws when reading overran end, so a malformed parcel fails here rather than giving a
    // partial Credential.
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Constructor argument order differs from field ids: 9 and 10 follow 6.
    return new Credential(field1, field2, field3, field4, field5, field6, field9, field10);
  }

  @Override
  public final Object[] newArray(int size) {
    return new Credential[size];
  }
}

/*
 * Decodes a HintRequest from a Parcel in SafeParcel form. It reads fields by id until the end
 * offset from the object header, then calls the HintRequest constructor. The id layout differs
 * from the CredentialRequest reader: here id 1 is the picker config and id 4 is the account types,
 * and there is no id 8. Field ids therefore cannot be carried over between the two readers.
 */
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class HintRequestCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // end is computed once; both the loop bound and the final check compare against it.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Each field keeps its default when its id is missing; booleans default to false.
    CredentialPickerConfig hintPickerConfig = null;
    boolean emailAddressIdentifierSupported = false;
    boolean phoneNumberIdentifierSupported = false;
    String[] accountTypes = null;
    boolean idTokenRequested = false;
    String serverClientId = null;
    String idTokenNonce = null;
    int versionCode = 0;

    // Fields may come in any order, and a repeated id overwrites the earlier value.
    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch(SafeParcelReader.getFieldId(header)) {
        case 1:
          // Nested config read through its own creator, which checks its own header and end.
          hintPickerConfig = SafeParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
          break;
        case 2:
          emailAddressIdentifierSupported = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 3:
          phoneNumberIdentifierSupported = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 4:
          accountTypes = SafeParcelReader.createStringArray(parcel, header);
          break;
        case 5:
          idTokenRequested = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 6:
          serverClientId = SafeParcelReader.createString(parcel, header);
          break;
        case 7:
          idTokenNonce = SafeParcelReader.createString(parcel, header);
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
    // versionCode comes first, then ids 1 through 7 in order. The email and phone flags are
    // adjacent booleans, so swapping them would still compile.
    return new HintRequest(versionCode, hintPickerConfig, emailAddressIdentifierSupported, phoneNumberIdentifierSupported, accountTypes, idTokenRequested, serverClientId, idTokenNonce);
  }

  @Override
  public final Object[] newArray(int size) {
    // Typed array so array unparceling yields HintRequest[]; elements start null.
    return new HintRequest[size];
  }
}

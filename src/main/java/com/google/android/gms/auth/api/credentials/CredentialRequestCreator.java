/*
 * Rebuilds a CredentialRequest from a Parcel in SafeParcel form. The object header gives an end
 * offset, and a loop reads tagged fields by id into locals until that offset. The locals are then
 * passed to the CredentialRequest constructor. Both nested picker configs are decoded through
 * CredentialPickerConfig.CREATOR, so this reader relies on that creator's layout. newArray
 * supplies typed arrays for the Parcelable framework.
 */
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialRequestCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // validateObjectHeader consumes the object header and returns the offset where this object's
    // fields stop; anything after it belongs to whatever follows in the parcel.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    boolean passwordLoginSupported = false;
    String[] accountTypes = null;
    // Fields 3 and 4 both hold a CredentialPickerConfig and both stay null when absent.
    CredentialPickerConfig credentialPickerConfig = null;
    CredentialPickerConfig credentialHintPickerConfig = null;
    boolean idTokenRequested = false;
    String serverClientId = null;
    String idTokenNonce = null;
    boolean requireUserMediation = false;
    // Stays 0 if id 1000 is not in the parcel.
    int versionCode = 0;

    // Ids may arrive in any order. Each branch consumes exactly one field, so a repeated id simply
    // overwrites the value read earlier.
    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch(SafeParcelReader.getFieldId(header)) {
        case 1:
          passwordLoginSupported = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 2:
          accountTypes = SafeParcelReader.createStringArray(parcel, header);
          break;
        case 3:
          credentialPickerConfig = SafeParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
          break;
        case 4:
          credentialHintPickerConfig = SafeParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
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
        case 8:
          requireUserMediation = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 1000:
          versionCode = SafeParcelReader.readInt(parcel, header);
          break;
        default:
          // Unknown ids are skipped, not rejected.
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }

    // Throws when the position has run past end, so the constructor is never reached with data
    // read across the object boundary.
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Argument order follows ids 1 to 8 after versionCode; swapping credentialPickerConfig and credentialHintPickerConfig, which share
    // a type, would still compile.
    return new CredentialRequest(versionCode, passwordLoginSupported, accountTypes, credentialPickerConfig, credentialHintPickerConfig, idTokenRequested, serverClientId, idTokenNonce, requireUserMediation);
  }

  @Override
  public final Object[] newArray(int size) {
    // The array has the concrete element type so typed array unparceling yields
    // CredentialRequest[]; its slots start null.
    return new CredentialRequest[size];
  }
}

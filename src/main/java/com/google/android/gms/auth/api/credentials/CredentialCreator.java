/*
 * Rebuilds a Credential from a safe-parcel formatted Parcel. It reads the object header to learn
 * where the object ends, then walks the field headers one by one, storing each known field by its
 * numeric id and skipping the rest. Finally it passes all eight values to the Credential
 * constructor.
 */
package com.google.android.gms.auth.api.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class CredentialCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Returns the end position of this object's data; the loop below reads fields only up to that
    // point.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Any field missing from the parcel stays null when it reaches the constructor.
    String id = null;
    String name = null;
    Uri profilePictureUri = null;
    ArrayList idTokens = null;
    String password = null;
    String accountType = null;
    String givenName = null;
    String familyName = null;

    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch(SafeParcelReader.getFieldId(header)) {
        case 1:
          id = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          name = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          profilePictureUri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
          break;
        case 4:
          idTokens = SafeParcelReader.createTypedList(parcel, header, IdToken.CREATOR);
          break;
        case 5:
          password = SafeParcelReader.createString(parcel, header);
          break;
        case 6:
          accountType = SafeParcelReader.createString(parcel, header);
          break;
        case 9:
          givenName = SafeParcelReader.createString(parcel, header);
          break;
        case 10:
          familyName = SafeParcelReader.createString(parcel, header);
          break;
        // Field ids 7, 8 and any other unlisted id are skipped, so a parcel carrying extra fields
        // still parses.
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }

    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Credential(id, name, profilePictureUri, idTokens, password, accountType, givenName, familyName);
  }

  @Override
  public final Object[] newArray(int size) {
    return new Credential[size];
  }
}

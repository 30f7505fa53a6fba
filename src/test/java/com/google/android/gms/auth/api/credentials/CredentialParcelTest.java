/*
 * Writes parcelable credential objects to bytes through an Android parcel and reads them back with
 * their creators. The credential test compares the bytes of a second write with the first, so
 * every field must be written and read in the same order. The picker test checks its three flags
 * directly.
 */
package com.google.android.gms.auth.api.credentials;

import android.app.Application;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A saved sign-in credential is read back from its parcel with every field in its place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CredentialParcelTest {

    private static byte[] bytes(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            // Parcels come from a shared pool and go back after use, and the marshalled bytes are
            // already in their own array.
            parcel.recycle();
        }
    }

    private static <T> T read(Parcelable.Creator<T> creator, byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end, so it is reset to 0 before reading.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void credentialWithItsTokensRoundTripsThroughAParcel() {
        Credential credential = new Credential("mia@example.com", "Mia", Uri.parse("https://example.com/mia.png"),
                Collections.singletonList(new IdToken("https://accounts.example.com", "id-token")),
                "secret", null, "Mia", "Sato");

        byte[] written = bytes(credential);
        // Equal bytes after a read and rewrite show that no field, including the null one, was
        // dropped or moved.
        assertArrayEquals(written, bytes(read(Credential.CREATOR, written)));
    }

    @Test
    public void pickerOptionsComeBackFromTheParcel() {
        CredentialPickerConfig config = new CredentialPickerConfig.CredentialPickerConfigBuilder()
                .setShowAddAccountButton(true).setShowCancelButton(false).setForNewAccount(true).build();

        CredentialPickerConfig back = read(CredentialPickerConfig.CREATOR, bytes(config));
        assertTrue(back.shouldShowAddAccountButton());
        assertFalse(back.shouldShowCancelButton());
        assertTrue(back.isForNewAccount());
    }
}

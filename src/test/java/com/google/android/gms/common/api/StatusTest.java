/*
 * Checks that a Status keeps its code, message and resolution through a Parcel, that the shared
 * constants answer their own predicates, and that ApiExceptionMapper turns a failed status into an
 * ApiException. The mapper returns a ResolvableApiException only when the status carries a
 * resolution.
 */
package com.google.android.gms.common.api;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.common.api.internal.ApiExceptionMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A platform call's status crosses a parcel intact, and a failed one becomes the exception its task fails with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusTest {

    /**
     * Builds an immutable PendingIntent on the test application for a status to carry as its
     * resolution.
     */
    private static PendingIntent resolution() {
        return PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("fix"),
                PendingIntent.FLAG_IMMUTABLE);
    }

    @Test
    public void statusWithMessageAndResolutionComesBackFromAParcel() {
        Status sent = new Status(6, "needs the user", resolution());
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // The read must start from the beginning of the parcel, so the position is rewound after
        // writing.
        parcel.setDataPosition(0);
        Status read = Status.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Equality, the message and hasResolution are all checked, so a field lost in
        // writeToParcel or CREATOR fails the test.
        assertEquals(sent, read);
        assertEquals("needs the user", read.getStatusString());
        assertTrue(read.hasResolution());
        assertFalse(read.isSuccess());
        assertTrue(Status.SUCCESS.isSuccess());
        assertTrue(Status.CANCELED.isCanceled());
        assertTrue(Status.TIMEOUT.isTimeout());
    }

    @Test
    public void failureWithAResolutionCanBeResolvedAndOneWithoutCannot() {
        PendingIntent fix = resolution();
        // Code 6 is given with a null message and a resolution, and code 17 with a message and no
        // resolution, so each of the mapper's two results is seen.
        ApiException resolvable = new ApiExceptionMapper().getException(new Status(6, null, fix));
        ApiException plain = new ApiExceptionMapper().getException(new Status(17, "no api"));

        assertTrue(resolvable instanceof ResolvableApiException);
        // The resolution is checked by identity: the exception hands back the very PendingIntent
        // the status held.
        assertSame(fix, ((ResolvableApiException) resolvable).getResolution());
        assertEquals(6, resolvable.getStatusCode());
        assertFalse(plain instanceof ResolvableApiException);
        assertEquals(17, plain.getStatusCode());
        // A plain failure keeps both the code and the message of its status.
        assertEquals("no api", plain.getStatusMessage());
    }
}

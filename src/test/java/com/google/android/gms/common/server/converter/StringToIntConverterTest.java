/*
 * Checks StringToIntConverter, which holds string-to-int mappings added in a chain and looks them
 * up in either direction. A converter that has been through a Parcel must still answer every
 * mapping. A "gms_unknown" entry serves as the fallback for values that have no mapping.
 */
package com.google.android.gms.common.server.converter;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A field converter maps server strings to ints both ways, and survives being sent through a parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringToIntConverterTest {

    /**
     * Writes the converter, rewinds, reads a new one through CREATOR and recycles the parcel even
     * if reading throws.
     */
    private static StringToIntConverter throughParcel(StringToIntConverter converter) {
        Parcel parcel = Parcel.obtain();
        try {
            converter.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return StringToIntConverter.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void mappingsWorkBothWaysAfterAParcelRoundTrip() {
        StringToIntConverter converter = throughParcel(new StringToIntConverter()
                .addMapping("male", 1).addMapping("female", 2));

        assertEquals(1, converter.convert("male"));
        assertEquals(2, converter.convert("female"));
        assertEquals("female", converter.convertBack(2));
        // Without a "gms_unknown" entry, an unmapped string or int gives null in either direction.
        assertNull(converter.convert("other"));
        assertNull(converter.convertBack(9));
    }

    @Test
    public void unmappedValuesFallBackToTheUnknownEntry() {
        // With "gms_unknown" mapped to 0, the unmapped "other" converts to 0 and the unmapped 9
        // converts back to "gms_unknown".
        StringToIntConverter converter = new StringToIntConverter().addMapping("gms_unknown", 0).addMapping("male", 1);

        assertEquals(0, converter.convert("other"));
        assertEquals("gms_unknown", converter.convertBack(9));
    }
}

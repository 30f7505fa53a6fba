package com.google.android.gms.common.server.response;

/**
 * A response read from JSON into typed fields.
 */
public abstract class FastJsonResponse {

    /**
     * Converts a field between its JSON form I and its typed form O: convert reads, a writes back.
     * ca and da give the type codes of the two forms.
     */
    public interface a_2<I, O> {
        int ca();

        int da();

        O convert(I value);

        I a(O value);
    }
}

package com.google.android.gms.common.server.response;

/**
 * A response read from JSON into typed fields.
 */
public abstract class FastJsonResponse {

    /**
     * Converts a field between its JSON form I and its typed form O: convert reads, convertBack writes back.
     * getTypeIn and getTypeOut give the type codes of the two forms.
     */
    public interface FieldConverter<I, O> {
        int getTypeIn();

        int getTypeOut();

        O convert(I value);

        I convertBack(O value);
    }
}

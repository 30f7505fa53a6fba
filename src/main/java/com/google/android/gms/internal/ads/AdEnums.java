package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.measurement.ExtendableMessage;
import com.google.android.gms.internal.measurement.InputReader;
import com.google.android.gms.internal.measurement.MutableMessage;

/**
 * The size and extras messages of an ad report.
 */
public final class AdEnums {

    private AdEnums() {
    }

    /** The ad size field of a ProtoMessage. */
    public static final class AdSize extends ExtendableMessage<AdSize> {

        /** It declares no fields of its own, so every field is kept as an unknown one. */
        @Override
        public final MutableMessage mergeFrom(InputReader inputReader) {
            while (true) {
                int tag = inputReader.readTag();
                if (tag == 0 || !super.mergeField(inputReader, tag)) {
                    return this;
                }
            }
        }
    }

    /** The extras field of a ProtoMessage. */
    public static final class Extras extends ExtendableMessage<Extras> {

        /** It declares no fields of its own, so every field is kept as an unknown one. */
        @Override
        public final MutableMessage mergeFrom(InputReader inputReader) {
            while (true) {
                int tag = inputReader.readTag();
                if (tag == 0 || !super.mergeField(inputReader, tag)) {
                    return this;
                }
            }
        }
    }
}

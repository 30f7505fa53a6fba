package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.measurement.ExtendableMessage;
import com.google.android.gms.internal.measurement.InputReader;
import com.google.android.gms.internal.measurement.MutableMessage;

/**
 * The listener field of a ProtoMessage.
 */
public final class ListenerInfo extends ExtendableMessage<ListenerInfo> {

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

package com.google.android.gms.internal.measurement;

/**
 * An event of a measurement bundle.
 */
public final class ka extends ExtendableMessage<ka> {
    private static volatile ka[] emptyArray;

    public ka() {
        this.unknownFields = null;
        this.memoizedSerializedSize = -1;
    }

    /** One shared empty array, created on first use. */
    public static ka[] emptyArray() {
        if (emptyArray == null) {
            synchronized (ArrayUtil.lock) {
                if (emptyArray == null) {
                    emptyArray = new ka[0];
                }
            }
        }
        return emptyArray;
    }

    /** It declares no fields of its own, so every field is kept as an unknown one. */
    @Override
    public final MutableMessage mergeFrom(InputReader input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !super.mergeField(input, tag)) {
                return this;
            }
        }
    }
}

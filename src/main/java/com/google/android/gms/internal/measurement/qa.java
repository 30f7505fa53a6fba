package com.google.android.gms.internal.measurement;

/**
 * A user property of a measurement bundle.
 */
public final class qa extends ExtendableMessage<qa> {
    private static volatile qa[] emptyArray;

    public qa() {
        this.unknownFields = null;
        this.memoizedSerializedSize = -1;
    }

    /** One shared empty array, created on first use. */
    public static qa[] emptyArray() {
        if (emptyArray == null) {
            synchronized (ArrayUtil.lock) {
                if (emptyArray == null) {
                    emptyArray = new qa[0];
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

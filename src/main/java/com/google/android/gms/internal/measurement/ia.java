package com.google.android.gms.internal.measurement;

/**
 * An audience membership of a measurement bundle.
 */
public final class ia extends ExtendableMessage<ia> {
    private static volatile ia[] emptyArray;

    public ia() {
        this.unknownFields = null;
        this.memoizedSerializedSize = -1;
    }

    /** One shared empty array, created on first use. */
    public static ia[] emptyArray() {
        if (emptyArray == null) {
            synchronized (ArrayUtil.lock) {
                if (emptyArray == null) {
                    emptyArray = new ia[0];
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

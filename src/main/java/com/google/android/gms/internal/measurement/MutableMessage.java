package com.google.android.gms.internal.measurement;

/**
 * A message that writes its fields to an OutputWriter and reads them from an InputReader.
 */
public abstract class MutableMessage {
    /** The size last computed, or -1 before the first computation. */
    protected volatile int memoizedSerializedSize = -1;

    public void writeTo(OutputWriter outputWriter) throws ProtocolExceptions.InvalidWireTypeException, InvalidProtocolBufferException {
    }

    protected int computeSerializedSize() {
        return 0;
    }

    public final int getSerializedSize() {
        int size = computeSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /** Reads fields from the reader into this message until the end of its input. */
    public abstract MutableMessage mergeFrom(InputReader inputReader);

    public final byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        writeTo(new OutputWriter(bytes));
        return bytes;
    }
}

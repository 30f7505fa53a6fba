package com.google.android.gms.internal.measurement;

/**
 * A message that keeps the fields it does not know.
 */
public abstract class ExtendableMessage<M extends ExtendableMessage<M>> extends MutableMessage {
    /** The fields read that the message does not know; null when there are none. */
    protected UnknownFieldSet unknownFields;

    @Override
    public void writeTo(OutputWriter outputWriter) throws ProtocolExceptions.InvalidWireTypeException, InvalidProtocolBufferException {
        if (unknownFields != null) {
            unknownFields.writeTo(outputWriter);
        }
    }

    @Override
    protected int computeSerializedSize() {
        return unknownFields == null ? 0 : unknownFields.computeSize();
    }

    /**
     * Keeps a field the message does not know, so it is written back unchanged. Returns false for
     * an end-group tag, which ends the message.
     */
    protected final boolean mergeField(InputReader inputReader, int tag) {
        int start = inputReader.getPosition();
        if (!inputReader.skipField(tag)) {
            return false;
        }
        if (unknownFields == null) {
            unknownFields = new UnknownFieldSet();
        }
        unknownFields.add(tag, inputReader.getBytes(start, inputReader.getPosition()));
        return true;
    }
}

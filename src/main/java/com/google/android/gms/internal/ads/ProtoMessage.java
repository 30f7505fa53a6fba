/*
 * A protobuf-style message with four optional fields, written through OutputWriter and parsed
 * through InputReader. writeTo and computeSerializedSize visit the same fields in the same order,
 * 1 to 4, so any field added to one must be added to the other or the computed size will not match
 * the bytes written. mergeFrom reads tags until the input ends, and any tag it does not recognize
 * is handed to the ExtendableMessage base.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.measurement.ExtendableMessage;
import com.google.android.gms.internal.measurement.InputReader;
import com.google.android.gms.internal.measurement.InvalidProtocolBufferException;
import com.google.android.gms.internal.measurement.MutableMessage;
import com.google.android.gms.internal.measurement.OutputWriter;
import com.google.android.gms.internal.measurement.ProtocolExceptions;

/**
 * The message holds field 1 listener, field 2 priority enum, and fields 3 and 4 as messages.
 * Unset (null) fields are skipped.
 */
public final class ProtoMessage extends ExtendableMessage<ProtoMessage> {

    /**
     * A repeated field 1 is merged into this object, while a repeated field 3 or 4 replaces the
     * earlier value.
     */
    private ListenerInfo listener = null;
    /**
     * Null means unset. Parsing only ever stores the enums for numbers 0, 1 and 1000 here.
     */
    private Priority priority = null;
    private AdEnums.AdSize adSize = null;
    private AdEnums.Extras extras = null;

    public ProtoMessage() {
        this.unknownFields = null;
        // -1 marks the cached serialized size as not yet computed.
        this.memoizedSerializedSize = -1;
    }

    @Override
    public final void writeTo(OutputWriter protoWriter) throws ProtocolExceptions.InvalidWireTypeException, InvalidProtocolBufferException {
        ListenerInfo listenerInfo = this.listener;
        if (listenerInfo != null) {
            protoWriter.writeMessage(1, listenerInfo);
        }
        Priority priority = this.priority;
        if (priority != null && priority != null) {
            // The enum is written by its wire number from getNumber, not by its ordinal.
            protoWriter.writeEnum(2, priority.getNumber());
        }
        AdEnums.AdSize adSize = this.adSize;
        if (adSize != null) {
            protoWriter.writeMessage(3, adSize);
        }
        AdEnums.Extras extras = this.extras;
        if (extras != null) {
            protoWriter.writeMessage(4, extras);
        }
        // super.writeTo runs last, so anything the base class writes comes after fields 1 to 4.
        super.writeTo(protoWriter);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the base class size and then adds each set field. The total must equal what
        // writeTo emits.
        int computeSerializedSize = super.computeSerializedSize();
        ListenerInfo listenerInfo = this.listener;
        if (listenerInfo != null) {
            computeSerializedSize += OutputWriter.computeMessageSize(1, listenerInfo);
        }
        Priority priority = this.priority;
        if (priority != null && priority != null) {
            computeSerializedSize += OutputWriter.computeEnumSize(2, priority.getNumber());
        }
        AdEnums.AdSize adSize = this.adSize;
        if (adSize != null) {
            computeSerializedSize += OutputWriter.computeMessageSize(3, adSize);
        }
        AdEnums.Extras extras = this.extras;
        return extras != null ? computeSerializedSize + OutputWriter.computeMessageSize(4, extras) : computeSerializedSize;
    }

    @Override
    public final MutableMessage mergeFrom(InputReader protoReader) {
        while (true) {
            // Tag = field number << 3 | wire type. 10 is field 1 length-delimited, 16 is field 2
            // varint, 26 is field 3 and 34 is field 4.
            int readTag = protoReader.readTag();
            // A tag of 0 means the input has ended, so the message is returned.
            if (readTag == 0) {
                return this;
            }
            if (readTag == 10) {
                // An existing listener is reused, so a repeated field 1 merges into it instead of
                // replacing it.
                if (this.listener == null) {
                    this.listener = new ListenerInfo();
                }
                protoReader.readMessage(this.listener);
            } else if (readTag == 16) {
                // The position is saved before the varint is read, so the reader can rewind to it.
                int position = protoReader.getPosition();
                int readEnum = protoReader.readEnum();
                // Only enum numbers 0, 1 and 1000 are accepted. For any other number the reader
                // rewinds so the raw varint is kept as an unknown field.
                if (readEnum == 0 || readEnum == 1 || readEnum == 1000) {
                    this.priority = Priority.forNumber(readEnum);
                } else {
                    protoReader.rewindToPosition(position);
                    // After the rewind, the raw varint is passed to mergeField along with tag 16.
                    mergeField(protoReader, readTag);
                }
            } else if (readTag == 26) {
                // For example, 3 << 3 | 2 gives 26. A fresh object is made each time, so the last
                // field 3 wins.
                this.adSize = new AdEnums.AdSize();
                protoReader.readMessage(this.adSize);
            } else if (readTag != 34) {
                // If the parent reports the field cannot be kept, parsing stops there and returns
                // the partial message.
                if (!super.mergeField(protoReader, readTag)) {
                    return this;
                }
            } else {
                // As with field 3, a repeated field 4 replaces the earlier value.
                this.extras = new AdEnums.Extras();
                protoReader.readMessage(this.extras);
            }
        }
    }
}

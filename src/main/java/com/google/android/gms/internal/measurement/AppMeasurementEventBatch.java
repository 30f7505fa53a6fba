/*
 * Holds one message with eight optional fields, numbered 1 to 8, and converts it to and from the
 * protocol-buffer wire format through OutputWriter and InputReader. writeTo and
 * computeSerializedSize walk the fields in the same order and skip the same nulls and null array
 * elements, so the computed size matches the bytes written; a change to one must be made in both.
 * mergeFrom reads tags until tag 0 or a tag the base class declines, overwriting scalar fields and
 * appending to the three arrays. equals and hashCode cover the same fields and treat a null and an
 * empty unknownFields alike.
 */
package com.google.android.gms.internal.measurement;

/**
 * Message with a timestamp, a name, a count, repeated params, events and user properties,
 * an origin and an enabled flag.
 */
public final class AppMeasurementEventBatch extends ExtendableMessage<AppMeasurementEventBatch> {
    public Long timestamp;

    public String name;

    private Integer count;

    public AppMeasurementParam[] params;

    public AppMeasurementFlags[] events;

    public AppMeasurementUserProperty[] userProperties;

    private String origin;

    private Boolean enabled;

    /**
     * Scalars start null, meaning absent and not written; the arrays start as the element types'
     * empty arrays, so they have length 0 instead of null, though every method here also accepts
     * null arrays.
     */
    public AppMeasurementEventBatch() {
        timestamp = null;
        name = null;
        count = null;
        params = AppMeasurementParam.emptyArray();
        events = AppMeasurementFlags.getEmptyArray();
        userProperties = AppMeasurementUserProperty.getEmptyArray();
        origin = null;
        enabled = null;
        unknownFields = null;
        memoizedSerializedSize = -1;
    }

    @Override
    public final void writeTo(OutputWriter outputWriter)
            throws ProtocolExceptions.InvalidWireTypeException, InvalidProtocolBufferException {
        // The field numbers here must match computeSerializedSize and the tag cases in mergeFrom.
        // For example, timestamp is field 1 and is read back as tag 8, which is 1 << 3 with wire
        // type 0.
        if (timestamp != null) {
            outputWriter.writeInt64(1, timestamp.longValue());
        }
        if (name != null) {
            outputWriter.writeString(2, name);
        }
        if (count != null) {
            outputWriter.writeInt32(3, count.intValue());
        }
        // Each non-null element is written as its own field-4 entry. Null slots are skipped, so a
        // null in the middle only lowers the number of entries written.
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; i++) {
                AppMeasurementParam element = params[i];
                if (element != null) {
                    outputWriter.writeMessage(4, element);
                }
            }
        }
        if (events != null && events.length > 0) {
            for (int i = 0; i < events.length; i++) {
                AppMeasurementFlags element = events[i];
                if (element != null) {
                    outputWriter.writeMessage(5, element);
                }
            }
        }
        if (userProperties != null && userProperties.length > 0) {
            for (int i = 0; i < userProperties.length; i++) {
                AppMeasurementUserProperty element = userProperties[i];
                if (element != null) {
                    outputWriter.writeMessage(6, element);
                }
            }
        }
        if (origin != null) {
            outputWriter.writeString(7, origin);
        }
        if (enabled != null) {
            outputWriter.writeBool(8, enabled.booleanValue());
        }
        // The base class writes its own part last, after field 8.
        super.writeTo(outputWriter);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof AppMeasurementEventBatch)) {
            return false;
        }
        AppMeasurementEventBatch other = (AppMeasurementEventBatch) object;
        // An absent (null) value equals only another absent value; present values compare with
        // equals.
        if (this.timestamp == null) {
            if (other.timestamp != null) {
                return false;
            }
        } else if (!this.timestamp.equals(other.timestamp)) {
            return false;
        }
        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!this.name.equals(other.name)) {
            return false;
        }
        if (this.count == null) {
            if (other.count != null) {
                return false;
            }
        } else if (!this.count.equals(other.count)) {
            return false;
        }
        // Arrays are compared with ArrayUtil.equals, matching the ArrayUtil.hashCode calls in
        // hashCode.
        if (!ArrayUtil.equals(this.params, other.params)) {
            return false;
        }
        if (!ArrayUtil.equals(this.events, other.events)) {
            return false;
        }
        if (!ArrayUtil.equals(this.userProperties, other.userProperties)) {
            return false;
        }
        if (this.origin == null) {
            if (other.origin != null) {
                return false;
            }
        } else if (!this.origin.equals(other.origin)) {
            return false;
        }
        if (this.enabled == null) {
            if (other.enabled != null) {
                return false;
            }
        } else if (!this.enabled.equals(other.enabled)) {
            return false;
        }
        // A null and an empty unknownFields count as equal, and hashCode gives 0 for both, so
        // equal objects keep equal hashes.
        if (this.unknownFields == null || this.unknownFields.isEmpty()) {
            if (other.unknownFields != null && !other.unknownFields.isEmpty()) {
                return false;
            }
        } else if (!this.unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from 527, which is 17 * 31, plus the class-name hash. Each field is then folded
        // in with factor 31 in the same order as equals, and an absent field adds 0.
        int result = ((getClass().getName().hashCode() + 527) * 31) + (this.timestamp == null ? 0 : this.timestamp.hashCode());
        int result2 = ((result * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31;
        int i = 0;
        if (this.count != null) {
            i = this.count.hashCode();
        }
        result2 = ((((((result2 + i) * 31) + ArrayUtil.hashCode(this.params)) * 31)
                + ArrayUtil.hashCode(this.events))
                * 31) + ArrayUtil.hashCode(this.userProperties);
        // The variables i and result2 are reused here: i holds the running hash through origin,
        // and result2 holds the enabled hash; the next line combines them.
        i = ((result2 * 31) + (this.origin == null ? 0 : this.origin.hashCode())) * 31;
        result2 = (this.enabled == null ? 0 : this.enabled.hashCode());
        result = ((i + result2) * 31) + (this.unknownFields == null || this.unknownFields.isEmpty() ? 0 : this.unknownFields.hashCode());
        return result;
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the base class size, then adds tag plus payload for each present field, with
        // the same skips as writeTo.
        int size = super.computeSerializedSize();
        if (this.timestamp != null) {
            size += OutputWriter.computeInt64Size(1, this.timestamp.longValue());
        }
        if (this.name != null) {
            size += OutputWriter.computeStringSize(2, this.name);
        }
        if (this.count != null) {
            size += OutputWriter.computeInt32Size(3, this.count.intValue());
        }
        // Each non-null element costs computeMessageSize(4, element). Null slots cost nothing
        // because writeTo skips them.
        if (this.params != null && this.params.length > 0) {
            int i = 0;
            while (true) {
                int i1 = i;
                if (i1 >= this.params.length) {
                    break;
                }
                AppMeasurementParam element = this.params[i1];
                if (element != null) {
                    size += OutputWriter.computeMessageSize(4, element);
                }
                i = i1 + 1;
            }
        }
        if (this.events != null && this.events.length > 0) {
            int i = 0;
            while (true) {
                if (i >= this.events.length) {
                    break;
                }
                AppMeasurementFlags element = this.events[i];
                if (element != null) {
                    size += OutputWriter.computeMessageSize(5, element);
                }
                i++;
            }
        }
        if (this.userProperties != null && this.userProperties.length > 0) {
            int i = 0;
            while (true) {
                if (i >= this.userProperties.length) {
                    break;
                }
                AppMeasurementUserProperty element = this.userProperties[i];
                if (element != null) {
                    size += OutputWriter.computeMessageSize(6, element);
                }
                i++;
            }
        }
        if (this.origin != null) {
            size += OutputWriter.computeStringSize(7, this.origin);
        }
        // a boolean takes the tag plus one byte
        return this.enabled != null ? size + (OutputWriter.computeTagSize(8) + 1) : size;
    }

    @Override
    public final MutableMessage mergeFrom(InputReader inputReader) {
        while (true) {
            // Each tag is (field << 3) | wire type: 8 is field 1 as a varint, 18 is field 2
            // length-delimited, and 64 is field 8 as a varint.
            int tag = inputReader.readTag();
            int tag_size;
            switch (tag) {
                // Tag 0 ends the input.
                case 0:
                    return this;
                case 8:
                    // A scalar field that appears again is overwritten, so the last value read
                    // wins.
                    this.timestamp = Long.valueOf(inputReader.readInt64());
                    break;
                case 18:
                    this.name = inputReader.readString();
                    break;
                case 24:
                    this.count = Integer.valueOf(inputReader.readInt32());
                    break;
                case 34:
                    // The variables tag and tag_size are reused: tag_size is the entry count from
                    // ProtoUtil.repeatedFieldCount, and tag becomes the number of params already
                    // held, then the write index.
                    tag_size = ProtoUtil.repeatedFieldCount(inputReader, 34);
                    tag = this.params == null ? 0 : this.params.length;
                    // The array grows by that count and keeps the existing params first. For
                    // example, with 2 held and 3 to read, the size is 5, indices 0 and 1 are
                    // copied, the loop reads 2 and 3, and index 4 is read after the loop.
                    AppMeasurementParam[] newParams = new AppMeasurementParam[(tag_size + tag)];
                    if (tag != 0) {
                        System.arraycopy(this.params, 0, newParams, 0, tag);
                    }
                    while (tag < newParams.length - 1) {
                        newParams[tag] = new AppMeasurementParam();
                        inputReader.readMessage(newParams[tag]);
                        // Consumes the tag before the next entry. The last entry is read without
                        // this step, so the outer loop's readTag sees the field that follows.
                        inputReader.readTag();
                        tag++;
                    }
                    newParams[tag] = new AppMeasurementParam();
                    inputReader.readMessage(newParams[tag]);
                    this.params = newParams;
                    break;
                case 42:
                    // Same append scheme as params, for field 5 entries.
                    tag_size = ProtoUtil.repeatedFieldCount(inputReader, 42);
                    tag = this.events == null ? 0 : this.events.length;
                    AppMeasurementFlags[] newEvents = new AppMeasurementFlags[(tag_size + tag)];
                    if (tag != 0) {
                        System.arraycopy(this.events, 0, newEvents, 0, tag);
                    }
                    while (tag < newEvents.length - 1) {
                        newEvents[tag] = new AppMeasurementFlags();
                        inputReader.readMessage(newEvents[tag]);
                        inputReader.readTag();
                        tag++;
                    }
                    newEvents[tag] = new AppMeasurementFlags();
                    inputReader.readMessage(newEvents[tag]);
                    this.events = newEvents;
                    break;
                case 50:
                    // Same append scheme as params, for field 6 entries.
                    tag_size = ProtoUtil.repeatedFieldCount(inputReader, 50);
                    tag = this.userProperties == null ? 0 : this.userProperties.length;
                    AppMeasurementUserProperty[] newProperties = new AppMeasurementUserProperty[(tag_size + tag)];
                    if (tag != 0) {
                        System.arraycopy(this.userProperties, 0, newProperties, 0, tag);
                    }
                    while (tag < newProperties.length - 1) {
                        newProperties[tag] = new AppMeasurementUserProperty();
                        inputReader.readMessage(newProperties[tag]);
                        inputReader.readTag();
                        tag++;
                    }
                    newProperties[tag] = new AppMeasurementUserProperty();
                    inputReader.readMessage(newProperties[tag]);
                    this.userProperties = newProperties;
                    break;
                case 58:
                    this.origin = inputReader.readString();
                    break;
                case 64:
                    this.enabled = Boolean.valueOf(inputReader.readBool());
                    break;
                // Unhandled tags go to the base class. If it declines, merging stops and returns
                // this with whatever was read so far.
                default:
                    if (super.mergeField(inputReader, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}

/*
 * Declares the write side of a field-by-field serializer. Every write method takes the field
 * number first, then a scalar, a list or a message, and may throw InvalidWireTypeException. The
 * scalar writers mirror protocol-buffer types, and the numeric and boolean list writers add a
 * packed flag. The list and group writers, and one writeMessage overload, take a MessageSchema
 * alongside the value. The group methods are deprecated but remain part of the contract.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;
import java.util.Map;

/** Interface for writing fields. */
interface FieldWriter {
    /**
     * Int32/Int64 and UInt32/UInt64 are varints, Fixed and SFixed are 4 or 8 raw bytes, and SInt
     * uses zigzag varints, following protocol-buffer wire types.
     */
    void writeDouble(int fieldNumber, double value) throws ProtocolExceptions.InvalidWireTypeException;
    void writeInt64(int fieldNumber, long value) throws ProtocolExceptions.InvalidWireTypeException;
    void writeInt32(int fieldNumber, int value) throws ProtocolExceptions.InvalidWireTypeException;
    /**
     * Java has no unsigned int, so a UInt32 value above 2147483647 arrives here as a negative int,
     * and under protocol-buffer rules it is encoded from its unsigned bit pattern.
     */
    void writeUInt32(int fieldNumber, int value) throws ProtocolExceptions.InvalidWireTypeException;
    void writeUInt64(int fieldNumber, long value) throws ProtocolExceptions.InvalidWireTypeException;
    void writeFixed32(int fieldNumber, int value) throws ProtocolExceptions.InvalidWireTypeException;
    void writeFixed64(int fieldNumber, long value) throws ProtocolExceptions.InvalidWireTypeException;
    void writeEnum(int fieldNumber, int value) throws ProtocolExceptions.InvalidWireTypeException;
    void writeBool(int fieldNumber, boolean value) throws ProtocolExceptions.InvalidWireTypeException;
    void writeSFixed64(int fieldNumber, long y) throws ProtocolExceptions.InvalidWireTypeException;
    void writeSFixed32(int fieldNumber, int value) throws ProtocolExceptions.InvalidWireTypeException;
    /**
     * Zigzag maps signed values to unsigned before varint encoding: 0 to 0, -1 to 1, 1 to 2 and -2
     * to 3, so small negatives stay one byte.
     */
    void writeSInt32(int fieldNumber, int value) throws ProtocolExceptions.InvalidWireTypeException;
    void writeSInt64(int fieldNumber, long value) throws ProtocolExceptions.InvalidWireTypeException;
    void writeFloat(int fieldNumber, float value) throws ProtocolExceptions.InvalidWireTypeException;

    /**
     * Strings and bytes are length-delimited: a tag, then a varint length, then the content.
     */
    void writeString(int fieldNumber, String value) throws ProtocolExceptions.InvalidWireTypeException;

    void writeBytes(int fieldNumber, ByteString value) throws ProtocolExceptions.InvalidWireTypeException;

    /**
     * When packed is true, the list is written as one length-delimited record. When it is false,
     * each value is written as its own tagged record.
     */
    void writeDoubleList(int fieldNumber, List<Double> values, boolean packed)
            throws ProtocolExceptions.InvalidWireTypeException;

    void writeFloatList(int fieldNumber, List<Float> values, boolean packed)
            throws ProtocolExceptions.InvalidWireTypeException;

    void writeInt64List(int fieldNumber, List<Long> values, boolean packed)
            throws ProtocolExceptions.InvalidWireTypeException;

    void writeUInt64List(int fieldNumber, List<Long> values, boolean packed)
            throws ProtocolExceptions.InvalidWireTypeException;

    /**
     * Packed, the three int32 values 1, 2 and 3 take one tag, a length of 3 and then one byte
     * each; unpacked, each value repeats its own tag.
     */
    void writeInt32List(int fieldNumber, List<Integer> values, boolean packed)
            throws ProtocolExceptions.InvalidWireTypeException;

    /**
     * Fixed-width packed lists have a length known in advance: n values times 8 bytes for Fixed64,
     * and n times 4 for Fixed32.
     */
    void writeFixed64List(int fieldNumber, List<Long> values,  boolean packed )
            throws ProtocolExceptions.InvalidWireTypeException;

    void writeFixed32List(int fieldNumber, List<Integer> values, boolean packed )
            throws ProtocolExceptions.InvalidWireTypeException;

    void writeBoolList(int fieldNumber, List<Boolean> values, boolean packed)
            throws ProtocolExceptions.InvalidWireTypeException;

    /**
     * Strings, bytes and messages have no packed form, so these list writers take no packed flag.
     */
    void writeStringList(int fieldNumber, List<String> values)
            throws ProtocolExceptions.InvalidWireTypeException;

    void writeBytesList(int fieldNumber, List<ByteString> values) throws ProtocolExceptions.InvalidWireTypeException;

    void writeUInt32List(int fieldNumber, List<Integer> values, boolean packed)
            throws ProtocolExceptions.InvalidWireTypeException;

    void writeEnumList(int fieldNumber, List<Integer> values, boolean packed)
            throws ProtocolExceptions.InvalidWireTypeException;

    void writeSFixed32List(int fieldNumber, List<Integer> values, boolean packed)
            throws ProtocolExceptions.InvalidWireTypeException;

    void writeSFixed64List(int fieldNumber, List<Long> values, boolean packed)
            throws ProtocolExceptions.InvalidWireTypeException;

    void writeSInt32List(int fieldNumber, List<Integer> values, boolean packed)
            throws ProtocolExceptions.InvalidWireTypeException;

    void writeSInt64List(int fieldNumber, List<Long> values, boolean packed)
            throws ProtocolExceptions.InvalidWireTypeException;

    /**
     * Each element becomes its own tagged record, encoded with the given schema.
     */
    void writeMessageList(int fieldNumber, List<?> values, MessageSchema schema)
            throws ProtocolExceptions.InvalidWireTypeException;

    /**
     * Because these are abstract interface methods, every FieldWriter must still implement the
     * deprecated group writers.
     */
    @Deprecated
    void writeGroupList(int fieldNumber, List<?> values, MessageSchema schema)
            throws ProtocolExceptions.InvalidWireTypeException;

    /**
     * This returns the field number that the writer is currently positioned on.
     */
    int fieldNumber();

    /**
     * Group writes are deprecated. startGroup and endGroup must be paired with the same field
     * number.
     */
    @Deprecated
    void startGroup(int fieldNumber) throws ProtocolExceptions.InvalidWireTypeException;

    @Deprecated
    void endGroup(int fieldNumber) throws ProtocolExceptions.InvalidWireTypeException;

    /**
     * This overload takes no schema and leaves the encoding of the value to the implementation;
     * the next overload supplies the schema explicitly.
     */
    void writeMessage(int fieldNumber, Object value) throws ProtocolExceptions.InvalidWireTypeException;

    void writeMessage(int fieldNumber, Object value, MessageSchema schema) throws ProtocolExceptions.InvalidWireTypeException;

    /**
     * Groups are delimited by a start tag and an end tag instead of a length prefix, which is why
     * startGroup and endGroup take the same field number.
     */
    @Deprecated
    void writeGroup(int fieldNumber, Object value, MessageSchema schema) throws ProtocolExceptions.InvalidWireTypeException;

    <K,V> void writeMap(int fieldNumber, MapEntry<K,V> metadata, Map<K,V> data)
            throws ProtocolExceptions.InvalidWireTypeException;
}

/*
 * Encodes fields in protocol buffer wire format into a fixed array and advances position per byte.
 * Each field writer emits a tag (the field number shifted left three bits, OR the wire type) and
 * then the value. The static compute methods give the same byte counts without writing, and
 * MutableMessage.toByteArray uses them to size the array before writeTo. Running past the array
 * throws InvalidWireTypeException; the array is not grown.
 */
package com.google.android.gms.internal.measurement;

import java.nio.charset.StandardCharsets;

/**
 * Writes the fields of messages into a byte array in the protocol buffer wire format.
 */
public final class OutputWriter {
    static final int WIRETYPE_VARINT = 0;
    static final int WIRETYPE_LENGTH_DELIMITED = 2;
    private final byte[] buffer;
    private int position;

    public OutputWriter(byte[] buffer) {
        this.buffer = buffer;
    }

    public void writeInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeInt64(int fieldNumber, long value) {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeEnum(int fieldNumber, int value) {
        writeInt32(fieldNumber, value);
    }

    public void writeBool(int fieldNumber, boolean value) {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        // A bool is a single varint byte, 0 or 1, so the varint loop is not needed.
        writeRawByte(value ? 1 : 0);
    }

    public void writeString(int fieldNumber, String value) {
        writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The length prefix is the UTF-8 byte count, not the char count. For example, "é" is 1
        // char but 2 bytes.
        writeRawVarint32(bytes.length);
        writeRawBytes(bytes);
    }

    public void writeMessage(int fieldNumber, MutableMessage value) {
        writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        // The size is computed here and must equal what writeTo then emits, or the prefix
        // disagrees with the bytes that follow.
        writeRawVarint32(value.getSerializedSize());
        value.writeTo(this);
    }

    /** An int32 value without its tag, after a tag written by writeTag. */
    public void writeInt32NoTag(int value) {
        writeRawVarint64(value);
    }

    public void writeTag(int fieldNumber, int wireType) {
        // For example, field 3 as length-delimited gives (3<<3)|2 = 26, which is one byte.
        writeRawVarint32((fieldNumber << 3) | wireType);
    }

    void writeRawVarint32(int value) {
        // Masking to unsigned 32 bits keeps a tag or length from sign-extending into ten bytes.
        writeRawVarint64(value & 0xFFFFFFFFL);
    }

    /** A negative int is written as its ten-byte 64-bit form, as readers expect. */
    private void writeRawVarint64(long value) {
        // Emits seven bits at a time with the high bit set while more remain. -1 as a long takes
        // ten bytes, since the unsigned shift must run all 64 bits down.
        while ((value & ~0x7FL) != 0) {
            writeRawByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    void writeRawBytes(byte[] bytes) {
        // Checks the room left against the array length before copying into the buffer.
        if (buffer.length - position < bytes.length) {
            throw new ProtocolExceptions.InvalidWireTypeException("Out of space: " + bytes.length + " bytes do not fit");
        }
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }

    private void writeRawByte(int value) {
        // One byte past the end throws instead of raising an array index error.
        if (position == buffer.length) {
            throw new ProtocolExceptions.InvalidWireTypeException("Out of space at position " + position);
        }
        buffer[position++] = (byte) value;
    }

    public static int computeTagSize(int fieldNumber) {
        // The wire type bits are left at zero because the low three bits never change the varint
        // length.
        return computeRawVarint32Size(fieldNumber << 3);
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    public static int computeInt32SizeNoTag(int value) {
        return computeRawVarint64Size(value);
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    public static int computeEnumSize(int fieldNumber, int value) {
        return computeInt32Size(fieldNumber, value);
    }

    public static int computeStringSize(int fieldNumber, String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return computeTagSize(fieldNumber) + computeRawVarint32Size(length) + length;
    }

    public static int computeMessageSize(int fieldNumber, MutableMessage value) {
        // getSerializedSize also stores the result in memoizedSerializedSize.
        int size = value.getSerializedSize();
        return computeTagSize(fieldNumber) + computeRawVarint32Size(size) + size;
    }

    static int computeRawVarint32Size(int value) {
        return computeRawVarint64Size(value & 0xFFFFFFFFL);
    }

    /**
     * Counts one byte per started group of seven bits. For example, 300 needs 2 bytes and any
     * negative long needs 10.
     */
    private static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }
}

/*
 * Decodes protocol buffer wire data from one byte array and moves position forward as each value
 * is read. limit bounds every read. readMessage narrows it with pushLimit to the length of a
 * nested message and restores it with popLimit, so a nested mergeFrom sees its own end as the end
 * of input. readTag records lastTag, which readMessage and group skipping check after a loop to
 * tell a clean end (0) from an end-group tag. Malformed or truncated input throws
 * InvalidProtocolBufferException.
 */
package com.google.android.gms.internal.measurement;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads the fields of messages from a byte array in the protocol buffer wire format.
 */
public final class InputReader {
    private final byte[] buffer;
    private int position;
    /**
     * End of the readable region. It starts at the array length and is lowered while a nested
     * message is read.
     */
    private int limit;
    /**
     * Tag last returned by readTag, or 0 once the end of the region was reached.
     */
    private int lastTag;

    public InputReader(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    /** The next tag, or 0 at the end of the input or of the message being read. */
    public int readTag() {
        if (position >= limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        // A real tag of 0 is rejected because readTag returns 0 to signal the end to its callers.
        if (lastTag == 0) {
            throw new InvalidProtocolBufferException("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    public String readString() {
        return new String(readRawBytes(readRawVarint32()), StandardCharsets.UTF_8);
    }

    public boolean readBool() {
        return readRawVarint64() != 0;
    }

    public int readInt32() {
        return (int) readRawVarint64();
    }

    public long readInt64() {
        return readRawVarint64();
    }

    public int readEnum() {
        return readInt32();
    }

    /** Reads a length-delimited message into the given one, and returns it. */
    public <T extends MutableMessage> T readMessage(T message) {
        // The length prefix becomes the limit. For example, a prefix of 5 read at position 10 sets
        // the limit to 15, so mergeFrom stops at 15.
        int oldLimit = pushLimit(readRawVarint32());
        message.mergeFrom(this);
        // lastTag is 0 only if mergeFrom stopped at the limit. A nonzero value means it stopped on
        // an end-group tag.
        if (lastTag != 0) {
            throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
        }
        position = limit;
        popLimit(oldLimit);
        return message;
    }

    /** Reads only the next length bytes until popLimit; returns the limit to give back then. */
    public int pushLimit(int length) {
        int end = position + length;
        // A negative length, or an end past the current limit, throws.
        if (length < 0 || end > limit) {
            throw new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly.");
        }
        int oldLimit = limit;
        limit = end;
        return oldLimit;
    }

    public void popLimit(int oldLimit) {
        limit = oldLimit;
    }

    public int getBytesUntilLimit() {
        return limit - position;
    }

    public int getPosition() {
        return position;
    }

    public void rewindToPosition(int position) {
        this.position = position;
    }

    byte[] getBytes(int start, int end) {
        return Arrays.copyOfRange(buffer, start, end);
    }

    /** Skips the value of a field; false for an end-group tag, which ends the enclosing message. */
    public boolean skipField(int tag) {
        // The low three bits of a tag are its wire type: 0 varint, 1 fixed 8 bytes, 2
        // length-prefixed, 3 start group, 4 end group, 5 fixed 4 bytes.
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                readRawBytes(8);
                return true;
            case 2:
                readRawBytes(readRawVarint32());
                return true;
            case 3:
                int next;
                // Skips the group's fields one by one until the region ends or a nested skipField
                // returns false on an end-group tag.
                do {
                    next = readTag();
                } while (next != 0 && skipField(next));
                // The end tag must carry the same field number with wire type 4. For example,
                // start tag 11 (field 1, type 3) needs end tag 12.
                if (lastTag != ((tag >>> 3) << 3 | 4)) {
                    throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
                }
                return true;
            case 4:
                return false;
            case 5:
                readRawBytes(4);
                return true;
            default:
                throw new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
        }
    }

    /**
     * Keeps the low 32 bits of the varint, so a negative int32 written in ten bytes reads back as
     * the same int.
     */
    int readRawVarint32() {
        return (int) readRawVarint64();
    }

    private long readRawVarint64() {
        long result = 0;
        // Each byte holds seven payload bits, lowest group first, and a clear high bit ends the
        // value. For example, 0xAC 0x02 gives 44 + 2·128 = 300. Ten bytes that all have the high
        // bit set throw.
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidProtocolBufferException("CodedInputStream encountered a malformed varint.");
    }

    private byte readRawByte() {
        if (position == limit) {
            throw new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly.");
        }
        return buffer[position++];
    }

    private byte[] readRawBytes(int size) {
        // Compares size with the room left, limit - position, rather than adding size to position.
        if (size < 0 || limit - position < size) {
            throw new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly.");
        }
        byte[] bytes = Arrays.copyOfRange(buffer, position, position + size);
        position += size;
        return bytes;
    }
}

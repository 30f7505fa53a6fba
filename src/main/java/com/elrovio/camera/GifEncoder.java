/*
 * Produces a GIF89a byte stream in three phases that must run in order. The constructor writes the
 * header, a 256-entry palette and a loop-forever extension. Each addFrame call appends a delay
 * block, an image descriptor and LZW-coded palette indices, and finish writes the trailer. Every
 * pixel is rounded to the nearest of 216 cube colours, so no per-frame palette is needed. The
 * inner BitPacker holds the code width and the next free code, which writeLzw reads and updates
 * while codes are packed into sub-blocks.
 */
package com.elrovio.camera;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes an endlessly looping GIF89a: every frame is mapped onto one fixed 6x6x6 colour cube and
 * LZW-coded.
 */
class GifEncoder {

    private final OutputStream out;
    private final int width;
    private final int height;

    GifEncoder(OutputStream out, int width, int height) throws IOException {
        this.out = out;
        this.width = width;
        this.height = height;
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(width);
        writeShort(height);
        // a global table of 256 colours, 8 bits per primary
        out.write(0xF7);
        // Background colour index 0 and no pixel aspect ratio.
        out.write(0);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            // Entries 216 to 255 repeat the last cube colour; index c splits into red c/36, green
            // c/6%6 and blue c%6, each level times 51, so 156 gives (204, 102, 0).
            int c = Math.min(i, 215);
            out.write(c / 36 * 51);
            out.write(c / 6 % 6 * 51);
            out.write(c % 6 * 51);
        }
        // NETSCAPE2.0 application extension: loop forever
        out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[]{3, 1, 0, 0, 0});
    }

    /** Adds the bitmap (scaled to the GIF's size beforehand) shown for delayMs. */
    void addFrame(Bitmap bitmap, int delayMs) throws IOException {
        // Graphics control extension with no disposal or transparency flags; the delay is stored
        // in hundredths of a second, so 100 ms becomes 10.
        out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
        writeShort(delayMs / 10);
        out.write(0);
        out.write(0);
        out.write(0x2C);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(0);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] indices = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Each channel is rounded to the nearest of six levels by (v + 25) / 51, so rgb (200,
            // 100, 0) becomes 4*36 + 2*6 + 0 = 156; alpha is ignored.
            indices[i] = (byte) (((p >> 16 & 0xFF) + 25) / 51 * 36 + ((p >> 8 & 0xFF) + 25) / 51 * 6 + ((p & 0xFF) + 25) / 51);
        }
        out.write(8);
        writeLzw(indices);
        out.write(0);
    }

    void finish() throws IOException {
        out.write(0x3B);
        out.flush();
    }

    /**
     * Greedy LZW: the prefix grows while prefix plus next index is already in the table; otherwise
     * the prefix is emitted, the new string gets the next free code and matching restarts from the
     * single index. Keys are prefix << 8 | k, which fits because codes stay below 4096.
     */
    private void writeLzw(byte[] indices) throws IOException {
        final int clear = 256;
        final int end = 257;
        BitPacker bits = new BitPacker();
        Map<Integer, Integer> table = new HashMap<>();
        bits.write(clear, 9);
        int prefix = indices[0] & 0xFF;
        for (int i = 1; i < indices.length; i++) {
            int k = indices[i] & 0xFF;
            Integer code = table.get(prefix << 8 | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            bits.emit(prefix);
            // Once 4096 codes are used, 12-bit codes are exhausted, so a clear code is sent and
            // the table, width and next code return to their start.
            if (bits.next < 4096) {
                table.put(prefix << 8 | k, bits.next++);
            } else {
                bits.write(clear, bits.codeSize);
                table.clear();
                bits.codeSize = 9;
                bits.next = 258;
            }
            prefix = k;
        }
        bits.emit(prefix);
        bits.write(end, bits.codeSize);
        bits.flush();
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write(value >> 8 & 0xFF);
    }

    /** Packs codes least significant bit first into data sub-blocks of up to 255 bytes. */
    private class BitPacker {
        private final byte[] block = new byte[255];
        private int blockSize;
        private int buffer;
        private int count;
        int codeSize = 9;
        int next = 258;

        /** Writes a code; the codes grow a bit once the table has used up the current width. */
        void emit(int code) throws IOException {
            write(code, codeSize);
            // After each code, the width grows when next no longer fits it, e.g. from 9 to 10 bits
            // at next 512, and never beyond 12.
            if (next >= 1 << codeSize && codeSize < 12) {
                codeSize++;
            }
        }

        void write(int code, int size) throws IOException {
            buffer |= code << count;
            count += size;
            while (count >= 8) {
                put(buffer & 0xFF);
                buffer >>>= 8;
                count -= 8;
            }
        }

        void flush() throws IOException {
            if (count > 0) {
                put(buffer & 0xFF);
                buffer = 0;
                count = 0;
            }
            if (blockSize > 0) {
                out.write(blockSize);
                out.write(block, 0, blockSize);
                blockSize = 0;
            }
        }

        private void put(int b) throws IOException {
            block[blockSize++] = (byte) b;
            // A full 255-byte sub-block goes out at once with its length byte.
            if (blockSize == 255) {
                out.write(blockSize);
                out.write(block, 0, blockSize);
                blockSize = 0;
            }
        }
    }
}

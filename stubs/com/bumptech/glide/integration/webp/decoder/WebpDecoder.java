// Stand-in for the Glide WebP integration's stream decoder: decodes an animated WebP (a RIFF "WEBP" file with an ANIM chunk) into a WebpDrawable through the platform's ImageDecoder.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WebpDecoder implements ResourceDecoder<InputStream, WebpDrawable> {
    private static final int HEADER = 64;

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        source.mark(HEADER);
        try {
            byte[] head = new byte[HEADER];
            int read = 0;
            while (read < HEADER) {
                int n = source.read(head, read, HEADER - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return read >= 34 && tag(head, 0, "RIFF") && tag(head, 8, "WEBP") && tag(head, 12, "VP8X")
                    && (head[20] & 0x02) != 0;
        } finally {
            source.reset();
        }
    }

    @Override
    public Resource<WebpDrawable> decode(InputStream source, int width, int height, Options options) throws IOException {
        byte[] bytes = readAll(source);
        // Decoding goes through the platform ImageDecoder, which exists only from API 28, so this
        // stub cannot decode on older devices.
        Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
        if (!(drawable instanceof AnimatedImageDrawable)) {
            throw new IOException("Not an animated WebP");
        }
        int frames = 0;
        long durationMs = 0;
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        for (int at = 12; at + 8 <= bytes.length; ) {
            int size = buffer.getInt(at + 4);
            if (size < 0) {
                break;
            }
            if (tag(bytes, at, "ANMF") && at + 24 <= bytes.length) {
                frames++;
                durationMs += (bytes[at + 20] & 0xff) | (bytes[at + 21] & 0xff) << 8 | (bytes[at + 22] & 0xff) << 16;
            }
            at += 8 + size + (size & 1);
        }
        WebpDrawable webp = new WebpDrawable((AnimatedImageDrawable) drawable, frames,
                frames == 0 ? 0 : durationMs / frames);
        return new DrawableResource<WebpDrawable>(webp) {
            @Override
            public Class<WebpDrawable> getResourceClass() {
                return WebpDrawable.class;
            }

            @Override
            public int getSize() {
                return bytes.length;
            }

            @Override
            public void recycle() {
                drawable.stop();
            }
        };
    }

    private static boolean tag(byte[] bytes, int at, String tag) {
        for (int i = 0; i < 4; i++) {
            if (bytes[at + i] != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static byte[] readAll(InputStream source) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16 * 1024];
        for (int n; (n = source.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

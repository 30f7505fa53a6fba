/*
 * Reads the reader to its end into one string, 4096 chars at a time, before JSONTokener parses it;
 * the reader is left open for the caller to close.
 */
package com.renvozo.library.eva;

import org.json.JSONTokener;

import java.io.IOException;
import java.io.Reader;

/**
 * A JSON tokener over the whole text of a reader.
 */
class JsonStreamReader extends JSONTokener {

    JsonStreamReader(Reader reader) throws IOException {
        super(readAll(reader));
    }

    private static String readAll(Reader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, read);
        }
        return builder.toString();
    }
}

/*
 * Wraps android.util.JsonReader for streaming JSON: of decodes an InputStream as UTF-8, and every
 * read method passes straight to the wrapped reader. Callers therefore walk tokens in document
 * order (beginObject, nextName, then a value or skipValue, then endObject) and get its IOException
 * on bad input.
 */
package com.lorvono.landroids.acts.support;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** A JSON reader over a UTF-8 stream (the reader Lottie parses compositions with). */
public class JsonReader implements Closeable {
    public final android.util.JsonReader reader;

    public JsonReader(android.util.JsonReader reader) {
        this.reader = reader;
    }

    public static JsonReader of(InputStream in) {
        // Fixed to UTF-8 whatever the platform's default charset is.
        return new JsonReader(new android.util.JsonReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
    }

    public void beginObject() throws IOException {
        reader.beginObject();
    }

    public void endObject() throws IOException {
        reader.endObject();
    }

    public void beginArray() throws IOException {
        reader.beginArray();
    }

    public void endArray() throws IOException {
        reader.endArray();
    }

    public boolean hasNext() throws IOException {
        return reader.hasNext();
    }

    public String nextName() throws IOException {
        return reader.nextName();
    }

    public String nextString() throws IOException {
        return reader.nextString();
    }

    public int nextInt() throws IOException {
        return reader.nextInt();
    }

    public void skipValue() throws IOException {
        reader.skipValue();
    }

    /**
     * Closing the wrapped reader closes the InputStreamReader and with it the stream given to of.
     */
    @Override
    public void close() throws IOException {
        reader.close();
    }
}

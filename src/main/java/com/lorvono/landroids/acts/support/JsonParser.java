/*
 * Reads JSON from a stream into plain Java values using Android's JsonReader. parse opens a reader
 * over the stream, and readObject reads one object into an insertion-ordered map. readValue turns
 * each value into a Boolean, Double, String, List, nested Map or NullValue.INSTANCE, recursing
 * into arrays and objects. Any failure during parsing is reported and yields an empty map.
 */
package com.lorvono.landroids.acts.support;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonParser {
    public static final JsonParser INSTANCE = new JsonParser();
    public static final String EMPTY = Strings.decrypt("");

    public final Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BOOLEAN:
                return reader.nextBoolean();
            case NUMBER:
                // Every number becomes a Double, so 3 comes back as 3.0.
                return reader.nextDouble();
            case STRING:
                return reader.nextString();
            case BEGIN_ARRAY:
                List<Object> o = new ArrayList<>();
                reader.beginArray();
                while (reader.peek() != JsonToken.END_ARRAY) {
                    o.add(readValue(reader));
                }
                reader.endArray();
                return o;
            case BEGIN_OBJECT:
                return readObject(reader);
            case NULL:
                reader.nextNull();
                // JSON null is stored as a marker object, so map.get can tell a key present with
                // null apart from a missing key.
                return NullValue.INSTANCE;
        }
        // Any other token is skipped, and null is returned for it.
        reader.skipValue();
        return null;
    }

    public final Map<String, Object> readObject(JsonReader reader) throws IOException {
        String name;
        Map<String, Object> map = new LinkedHashMap<>();
        reader.beginObject();
        // Reading stops at the first token that is not a name, which is normally END_OBJECT.
        while (reader.peek() == JsonToken.NAME) {
            name = reader.nextName();
            // Members with an empty name are dropped, together with their values.
            if (name == null || name.length() <= 0) {
                reader.skipValue();
            } else {
                // A repeated name keeps its last value but stays at the map position of its first
                // occurrence.
                map.put(name, readValue(reader));
            }
        }
        reader.endObject();
        return map;
    }

    /**
     * Parse given input stream and return map.
     */
    public final Map<String, Object> parse(InputStream inputStream) throws IOException {
        Preconditions.checkNotNull(inputStream, EMPTY);
        JsonReader reader = null;
        Map<String, Object> configMap;
        try {
            Charset charset = Charset.forName(Strings.decrypt(""));
            Preconditions.checkNotNullValue(charset, EMPTY);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
            reader = new JsonReader(inputStreamReader);
            // Only the first top-level object is read; anything after it is ignored.
            configMap = readObject(reader);
        } catch (Throwable e) {
            Preconditions.report(Strings.decrypt(""), e);
            return new LinkedHashMap<>();
        } finally {
            if (reader != null) {
                // Closing the JsonReader also closes the InputStreamReader and the stream it
                // wraps.
                reader.close();
            }
        }
        return configMap;
    }
}

/*
 * Streams through a Lottie JSON object with a JsonReader and skips every top-level value except
 * the assets array. Each asset object is read field by field into locals, then stored in the
 * composition's images map under its id. Unknown fields are skipped whole, which keeps the reader
 * aligned with the JSON nesting.
 */
package com.lorvono.landroids.acts.support;

import java.io.IOException;

/**
 * Reads a Lottie composition from its JSON; of the composition only the image assets are kept
 * ("assets" entries with a file name "p": id, width, height, file name and folder).
 */
public final class CompositionParser {
    private CompositionParser() {}

    public static Composition parse(JsonReader reader) throws IOException {
        Composition composition = new Composition();
        reader.beginObject();
        while (reader.hasNext()) {
            // Every other top-level key is skipped together with all of its nested values.
            if (!"assets".equals(reader.nextName())) {
                reader.skipValue();
                continue;
            }
            reader.beginArray();
            while (reader.hasNext()) {
                // These locals reset for each asset. When the asset omits them, width and height
                // stay 0 and dirName stays null.
                String id = null;
                String fileName = null;
                String dirName = null;
                int width = 0;
                int height = 0;
                reader.beginObject();
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "id":
                            id = reader.nextString();
                            break;
                        case "w":
                            width = reader.nextInt();
                            break;
                        case "h":
                            height = reader.nextInt();
                            break;
                        case "p":
                            fileName = reader.nextString();
                            break;
                        case "u":
                            dirName = reader.nextString();
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();
                // Assets with no id or no file name, such as precomposition assets that carry
                // layers instead of p, are dropped. A repeated id replaces the earlier entry.
                if (id != null && fileName != null) {
                    composition.images.put(id, new ImageItem(width, height, id, fileName, dirName));
                }
            }
            reader.endArray();
        }
        reader.endObject();
        return composition;
    }
}

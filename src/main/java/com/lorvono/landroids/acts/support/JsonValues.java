/*
 * Reads one point from a Lottie JSON reader in any of three shapes and multiplies both coordinates
 * by scale. The reader's next token picks the shape, and any other token throws
 * IllegalArgumentException naming that token.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/** Lottie's JsonUtils.jsonToPoint: a point given as two numbers, an array or an {x, y} object, scaled. */
public final class JsonValues {
    /**
     * selectName returns 0 for x and 1 for y, in this order, and -1 for any other name.
     */
    public static final JsonReader.Options POINT_NAMES = JsonReader.Options.of("x", "y");

    private JsonValues() {}

    public static PointF parse(JsonReader reader, float scale) throws IOException {
        // An object that lacks x or y leaves that coordinate at 0.
        float x = 0f;
        float y = 0f;
        switch (reader.peek()) {
            // Bare numbers mean the caller is already inside an array: the first two are x and y,
            // the rest of it is skipped, and endArray is left to the caller.
            case NUMBER:
                x = (float) reader.nextDouble();
                y = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                break;
            case BEGIN_ARRAY:
                reader.beginArray();
                x = (float) reader.nextDouble();
                y = (float) reader.nextDouble();
                // Extra elements after x and y are skipped; for example, [10, 20, 0] with scale 2
                // gives (20, 40).
                while (reader.peek() != JsonReader.Token.END_ARRAY) {
                    reader.skipValue();
                }
                reader.endArray();
                break;
            case BEGIN_OBJECT:
                reader.beginObject();
                while (reader.hasNext()) {
                    switch (reader.selectName(POINT_NAMES)) {
                        case 0:
                            x = number(reader);
                            break;
                        case 1:
                            y = number(reader);
                            break;
                        default:
                            // An unmatched name is not consumed by selectName, so it is skipped
                            // before its value.
                            reader.skipName();
                            reader.skipValue();
                    }
                }
                reader.endObject();
                break;
            default:
                throw new IllegalArgumentException(String.valueOf(reader.peek()));
        }
        return new PointF(x * scale, y * scale);
    }

    // A number, or the first number of an array.
    private static float number(JsonReader reader) throws IOException {
        // A coordinate given as an array keeps only its first element, so {"x": [5, 7]} gives x 5.
        if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
            return (float) reader.nextDouble();
        }
        reader.beginArray();
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }
}

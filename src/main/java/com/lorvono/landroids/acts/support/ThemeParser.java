/*
 * Builds a Theme from one JSON object by matching each key against nameKeys and switching on the
 * returned index. The nested array is read with itemKeys. The caller's scrollEvent is passed to
 * every sub-reader and is marked enabled when a foreground entry is found. Keys that are absent
 * keep their defaults, and scrollFactor gets a fallback curve.
 */
package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.Collections;

public class ThemeParser {

    /**
     * The position of each key in this list is the case number handled in parse, so reordering it
     * changes which branch reads which value; any unmatched key falls to the default branch and is
     * skipped.
     */
    public static JsonReader2.Options nameKeys = JsonReader2.Options.of(
            StringDecryptor.decrypt("Dx8="),
            StringDecryptor.decrypt("Ag=="),
            StringDecryptor.decrypt("Fg=="),
            StringDecryptor.decrypt("Dg=="),
            StringDecryptor.decrypt("DRE="),
            StringDecryptor.decrypt("DRg="),
            StringDecryptor.decrypt("DB4="),
            StringDecryptor.decrypt("CRY="),
            StringDecryptor.decrypt("BQ==")
            );
    /**
     * Index 0 supplies the entry's type string and index 1 supplies its keyframes.
     */
    public static final JsonReader2.Options itemKeys = JsonReader2.Options.of(
            StringDecryptor.decrypt("Dw=="),
            StringDecryptor.decrypt("Fw=="));

    public static Theme parse(JsonReader2 reader, ScrollEvent scrollEvent) throws ReaderException {
        String name = null;
        Keyframes background = null;
        ArrayList<Keyframes> foregrounds = new ArrayList<>();
        Shadow shadow = null;
        Curve scrollFactor = null;
        Keyframes rotation = null;
        Theme.Orientation orientation = null;
        Theme.Alignment alignment = null;
        // When their keys are absent, zScale stays 0 and stopAtEdges stays false.
        float zScale = 0;
        boolean stopAtEdges = false;
        while (reader.hasNext()) {
            switch (reader.selectName(nameKeys)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    shadow = LineSplitter.readShadow(reader, scrollEvent);
                    break;
                case 2:
                    rotation = LineSplitter.readKeyframes(reader, scrollEvent);
                    break;
                case 3:
                    scrollFactor = LineSplitter.readCurve(reader, scrollEvent);
                    break;
                case 4:
                    // The stored value is one-based, so 1 picks the first constant; 0 or a value
                    // larger than the number of constants throws ArrayIndexOutOfBoundsException.
                    orientation = Theme.Orientation.values()[reader.nextInt() - 1];
                    break;
                case 5:
                    alignment = Theme.Alignment.values()[reader.nextInt() - 1];
                    break;
                case 6:
                    zScale = (float) reader.nextDouble();
                    break;
                case 7:
                    stopAtEdges = reader.nextBoolean();
                    break;
                case 8:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        // These are reset for each entry, so a missing keyframes key yields null
                        // rather than the previous entry's value.
                        Keyframes colorKeyframes = null;
                        String type = null;
                        while (reader.hasNext()) {
                            switch (reader.selectName(itemKeys)) {
                                case 0:
                                    type = reader.nextString();
                                    break;
                                case 1:
                                    colorKeyframes = LineSplitter.readKeyframes(reader, scrollEvent);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // The type key must be present, because equals is called on it; an entry
                        // whose type matches neither branch is read and then dropped.
                        if (type.equals(StringDecryptor.decrypt("Dg=="))) {
                            background = colorKeyframes;
                        } else if (type.equals(StringDecryptor.decrypt("BQ=="))
                                || type.equals(StringDecryptor.decrypt("Bg=="))) {
                            // The flag is set on the caller's scrollEvent object, so the caller
                            // can see it after parse returns.
                            scrollEvent.enabled = true;
                            foregrounds.add(colorKeyframes);
                        }
                    }
                    reader.endArray();
                    // Duplicate a lone entry.
                    if (foregrounds.size() == 1) {
                        // One entry A becomes the list [A, A], holding the same object twice;
                        // lists with zero entries or two or more are left unchanged.
                        foregrounds.add(foregrounds.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        if (scrollFactor == null) {
            // Without that key, scrollFactor becomes a curve with a single keyframe of value 100.
            scrollFactor = new Curve(Collections.singletonList(new Keyframe<>(100)));
        }
        return new Theme(name, background, foregrounds, shadow, scrollFactor, rotation, orientation,
                alignment, zScale, stopAtEdges);
    }
}
